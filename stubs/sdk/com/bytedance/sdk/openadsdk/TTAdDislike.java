/*
 * Stand-in for the Pangle ad SDK: the dislike callback type (the stand-in never asks for a dislike).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
