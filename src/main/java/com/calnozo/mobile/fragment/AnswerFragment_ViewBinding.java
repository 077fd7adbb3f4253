/*
 * Fills AnswerFragment's annotated view fields from an inflated layout and clears them on unbind.
 * Each view is looked up by id and must exist. The three choice buttons are gathered into
 * radioButtons in the order a, b, c, which fixes the option-index order the fragment relies on.
 * unbind may run only once.
 */
package com.calnozo.mobile.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;

public class AnswerFragment_ViewBinding implements Unbinder {
    private AnswerFragment target;

    public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
        this.target = target;

        target.mTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mTime'", TextView.class);
        target.mAnswerNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mAnswerNumber'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.question_stem, "field 'mTitle'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.quetion_choice_group, "field 'radioGroup'", RadioGroup.class);
        // listFilteringNull drops null entries, though each lookup here is required and throws
        // first if a button is missing.
        target.radioButtons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.ra_a, "field 'radioButtons'", RadioButton.class),
                Utils.findRequiredViewAsType(source, R.id.ra_b, "field 'radioButtons'", RadioButton.class),
                Utils.findRequiredViewAsType(source, R.id.ra_c, "field 'radioButtons'", RadioButton.class));
    }

    @Override
    public void unbind() {
        AnswerFragment target = this.target;
        // target is nulled below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTime = null;
        target.mAnswerNumber = null;
        target.mTitle = null;
        target.radioGroup = null;
        target.radioButtons = null;
    }
}
