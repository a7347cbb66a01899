/*
 * Binds a screen with five stage choices, each a RadioButton and a TextInputEditText whose ids
 * share a stage_ prefix, plus a save button. The pairs are prod, staging, alpha, beta and local
 * dev, all looked up by id from the LinearLayout root in the constructor. The binding keeps no
 * selection state; which radio button is checked lives in the views.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;
import com.google.android.material.textfield.TextInputEditText;

/** The view binding of layout/settings_stage_fragment. */
public final class SettingsStageFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RadioButton stageProd;
    public final TextInputEditText stageProdUrl;
    public final RadioButton stageStaging;
    public final TextInputEditText stageStagingUrl;
    public final RadioButton stageAlpha;
    public final TextInputEditText stageAlphaUrl;
    public final RadioButton stageBeta;
    public final TextInputEditText stageBetaUrl;
    public final RadioButton stageLocalDev;
    public final TextInputEditText stageLocalDevUrl;
    public final Button stageSave;

    private SettingsStageFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // No RadioGroup is bound here, so any exclusivity among the five radio buttons comes from
        // the layout or the caller, not from this class.
        this.stageProd = rootView.findViewById(R.id.stage_prod);
        this.stageProdUrl = rootView.findViewById(R.id.stage_prod_url);
        this.stageStaging = rootView.findViewById(R.id.stage_staging);
        this.stageStagingUrl = rootView.findViewById(R.id.stage_staging_url);
        this.stageAlpha = rootView.findViewById(R.id.stage_alpha);
        this.stageAlphaUrl = rootView.findViewById(R.id.stage_alpha_url);
        this.stageBeta = rootView.findViewById(R.id.stage_beta);
        this.stageBetaUrl = rootView.findViewById(R.id.stage_beta_url);
        this.stageLocalDev = rootView.findViewById(R.id.stage_local_dev);
        this.stageLocalDevUrl = rootView.findViewById(R.id.stage_local_dev_url);
        // stageSave is bound last, but the order has no effect, since each lookup is independent
        // of the others.
        this.stageSave = rootView.findViewById(R.id.stage_save);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsStageFragmentBinding bind(View view) {
        return new SettingsStageFragmentBinding((LinearLayout) view);
    }
}
