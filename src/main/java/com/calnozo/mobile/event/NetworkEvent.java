package com.calnozo.mobile.event;

/**
 * A change of the network state, for pages that subscribe to it (AnswerFragment, FriendFragment).
 */
public class NetworkEvent {
}
