/*
 * Connects a ScoreViewActivity to its layout. The constructor looks up thirty views by resource id
 * and stores them in the activity's fields. It also attaches debounced click listeners to seven
 * views, which call playAndRecord, scoreViewAccompaniment, scoreViewTuning, scoreViewResing,
 * scoreViewNotation, singToneSub and singToneAdd on the activity. Those seven views are also kept
 * in this binding's own fields so unbind can detach their listeners later. Construction must
 * happen on the UI thread after the activity's layout exists, and unbind may be called once, after
 * which all thirty fields on the activity are null.
 */
package com.galmetec.practicalExamination.android.sing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.practicalExamination.android.R;

public class ScoreViewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and its null state is how unbind detects a second call.
   */
  private ScoreViewActivity target;

  /**
   * This field and the six below keep each clickable view so unbind can remove its listener,
   * including the two tone views that have no field on the activity.
   */
  private View view2131296389;

  private View view2131297478;

  private View view2131297489;

  private View view2131297486;

  private View view2131297483;

  private View view2131297541;

  private View view2131297535;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * content; if the content view has not been set yet, the first required lookup fails.
   */
  @UiThread
  public ScoreViewActivity_ViewBinding(ScoreViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills plain view fields with one lookup each, while each clickable view is looked up once and
   * then both cast into its field and given a listener, so the field and the listener always refer
   * to the same object.
   */
  @UiThread
  public ScoreViewActivity_ViewBinding(final ScoreViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing or the view is not a LinearLayout, so a layout change that drops or retypes a view
    // fails here rather than later with a null field.
    target.activity_score_view_top_ll = Utils.findRequiredViewAsType(source, R.id.activity_score_view_top_ll, "field 'activity_score_view_top_ll'", LinearLayout.class);
    target.activity_score_view_score_rl = Utils.findRequiredViewAsType(source, R.id.activity_score_view_score_rl, "field 'activity_score_view_score_rl'", RelativeLayout.class);
    target.activity_score_view_smv = Utils.findRequiredViewAsType(source, R.id.activity_score_view_smv, "field 'activity_score_view_smv'", SingBaseView.class);
    target.activity_score_view_smv_ll = Utils.findRequiredViewAsType(source, R.id.activity_score_view_smv_ll, "field 'activity_score_view_smv_ll'", LinearLayout.class);
    target.activity_score_view_score_rl_head = Utils.findRequiredViewAsType(source, R.id.activity_score_view_score_rl_head, "field 'activity_score_view_score_rl_head'", ImageView.class);
    target.activity_score_view_score_large_s_v_iv = Utils.findRequiredViewAsType(source, R.id.activity_score_view_score_large_s_v_iv, "field 'activity_score_view_score_large_s_v_iv'", ImageView.class);
    target.activity_score_view_ssv = Utils.findRequiredViewAsType(source, R.id.activity_score_view_ssv, "field 'activity_score_view_ssv'", SingScoreView.class);
    target.activity_score_view_ssv_rl_ll = Utils.findRequiredViewAsType(source, R.id.activity_score_view_ssv_rl_ll, "field 'activity_score_view_ssv_rl_ll'", LinearLayout.class);
    // The description names both the field and the handler, so a missing view's error says which
    // click binding broke.
    view = Utils.findRequiredView(source, R.id.activity_score_view_start_iv, "field 'activity_score_view_start_iv' and method 'playAndRecord'");
    target.activity_score_view_start_iv = Utils.castView(view, R.id.activity_score_view_start_iv, "field 'activity_score_view_start_iv'", ImageView.class);
    // This reference is kept only so unbind can clear the listener that is set below.
    view2131296389 = view;
    // The debouncing listener ignores repeated clicks that arrive before the previous click has
    // been handled, so a fast double tap calls playAndRecord once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter, so the listener keeps a reference to the
        // activity until unbind clears it.
        target.playAndRecord();
      }
    });
    target.activity_score_view_time_rl_tv = Utils.findRequiredViewAsType(source, R.id.activity_score_view_time_rl_tv, "field 'activity_score_view_time_rl_tv'", TextView.class);
    target.activity_score_view_score_sb = Utils.findRequiredViewAsType(source, R.id.activity_score_view_score_sb, "field 'activity_score_view_score_sb'", SeekBar.class);
    target.activity_score_view_time_rl_red = Utils.findRequiredViewAsType(source, R.id.activity_score_view_time_rl_red, "field 'activity_score_view_time_rl_red'", ImageView.class);
    target.activity_score_view_time_rl_red_tv = Utils.findRequiredViewAsType(source, R.id.activity_score_view_time_rl_red_tv, "field 'activity_score_view_time_rl_red_tv'", TextView.class);
    target.activity_score_view_time_rl_red_ll = Utils.findRequiredViewAsType(source, R.id.activity_score_view_time_rl_red_ll, "field 'activity_score_view_time_rl_red_ll'", LinearLayout.class);
    // Uses the same find, cast, store and listen sequence as the start button, here calling
    // scoreViewAccompaniment.
    view = Utils.findRequiredView(source, R.id.score_view_accompaniment_ll, "field 'score_view_accompaniment_ll' and method 'scoreViewAccompaniment'");
    target.score_view_accompaniment_ll = Utils.castView(view, R.id.score_view_accompaniment_ll, "field 'score_view_accompaniment_ll'", LinearLayout.class);
    view2131297478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreViewAccompaniment();
      }
    });
    target.score_view_accompaniment_iv = Utils.findRequiredViewAsType(source, R.id.score_view_accompaniment_iv, "field 'score_view_accompaniment_iv'", ImageView.class);
    target.score_view_accompaniment_tv = Utils.findRequiredViewAsType(source, R.id.score_view_accompaniment_tv, "field 'score_view_accompaniment_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.score_view_tuning_ll, "field 'score_view_tuning_ll' and method 'scoreViewTuning'");
    target.score_view_tuning_ll = Utils.castView(view, R.id.score_view_tuning_ll, "field 'score_view_tuning_ll'", LinearLayout.class);
    view2131297489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreViewTuning();
      }
    });
    target.score_view_tuning_iv = Utils.findRequiredViewAsType(source, R.id.score_view_tuning_iv, "field 'score_view_tuning_iv'", ImageView.class);
    target.score_view_tuning_tv = Utils.findRequiredViewAsType(source, R.id.score_view_tuning_tv, "field 'score_view_tuning_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.score_view_resing_ll, "field 'score_view_resing_ll' and method 'scoreViewResing'");
    target.score_view_resing_ll = Utils.castView(view, R.id.score_view_resing_ll, "field 'score_view_resing_ll'", LinearLayout.class);
    view2131297486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreViewResing();
      }
    });
    target.score_view_resing_iv = Utils.findRequiredViewAsType(source, R.id.score_view_resing_iv, "field 'score_view_resing_iv'", ImageView.class);
    target.score_view_resing_tv = Utils.findRequiredViewAsType(source, R.id.score_view_resing_tv, "field 'score_view_resing_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.score_view_notation_ll, "field 'score_view_notation_ll' and method 'scoreViewNotation'");
    target.score_view_notation_ll = Utils.castView(view, R.id.score_view_notation_ll, "field 'score_view_notation_ll'", LinearLayout.class);
    view2131297483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreViewNotation();
      }
    });
    target.score_view_notation_iv = Utils.findRequiredViewAsType(source, R.id.score_view_notation_iv, "field 'score_view_notation_iv'", ImageView.class);
    target.score_view_notation_tv = Utils.findRequiredViewAsType(source, R.id.score_view_notation_tv, "field 'score_view_notation_tv'", TextView.class);
    target.score_view_bg_iv = Utils.findRequiredViewAsType(source, R.id.score_view_bg_iv, "field 'score_view_bg_iv'", ImageView.class);
    target.score_view_bottom_ll = Utils.findRequiredViewAsType(source, R.id.score_view_bottom_ll, "field 'score_view_bottom_ll'", LinearLayout.class);
    target.sing_score_sing_tone_rl = Utils.findRequiredViewAsType(source, R.id.sing_score_sing_tone_rl, "field 'sing_score_sing_tone_rl'", RelativeLayout.class);
    target.sing_tone_center_rl = Utils.findRequiredViewAsType(source, R.id.sing_tone_center_rl, "field 'sing_tone_center_rl'", RelativeLayout.class);
    // Only a listener is bound here: the activity has no field for this view, so this binding's
    // field is the only reference to it.
    view = Utils.findRequiredView(source, R.id.sing_tone_sub_iv, "method 'singToneSub'");
    view2131297541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singToneSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.sing_tone_add_iv, "method 'singToneAdd'");
    view2131297535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singToneAdd();
      }
    });
  }

  /**
   * Callers must invoke this at most once, because a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScoreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the views are released, so a repeated or reentrant call fails at
    // the check above instead of nulling fields twice.
    this.target = null;

    // Nulling every bound field lets the activity drop its view references.
    target.activity_score_view_top_ll = null;
    target.activity_score_view_score_rl = null;
    target.activity_score_view_smv = null;
    target.activity_score_view_smv_ll = null;
    target.activity_score_view_score_rl_head = null;
    target.activity_score_view_score_large_s_v_iv = null;
    target.activity_score_view_ssv = null;
    target.activity_score_view_ssv_rl_ll = null;
    target.activity_score_view_start_iv = null;
    target.activity_score_view_time_rl_tv = null;
    target.activity_score_view_score_sb = null;
    target.activity_score_view_time_rl_red = null;
    target.activity_score_view_time_rl_red_tv = null;
    target.activity_score_view_time_rl_red_ll = null;
    target.score_view_accompaniment_ll = null;
    target.score_view_accompaniment_iv = null;
    target.score_view_accompaniment_tv = null;
    target.score_view_tuning_ll = null;
    target.score_view_tuning_iv = null;
    target.score_view_tuning_tv = null;
    target.score_view_resing_ll = null;
    target.score_view_resing_iv = null;
    target.score_view_resing_tv = null;
    target.score_view_notation_ll = null;
    target.score_view_notation_iv = null;
    target.score_view_notation_tv = null;
    target.score_view_bg_iv = null;
    target.score_view_bottom_ll = null;
    target.sing_score_sing_tone_rl = null;
    target.sing_tone_center_rl = null;

    // Each anonymous listener holds the activity, so removing it from the view breaks the
    // view-to-activity link; skipping this would keep the activity reachable for as long as the
    // view lives.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131297478.setOnClickListener(null);
    view2131297478 = null;
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
    view2131297486.setOnClickListener(null);
    view2131297486 = null;
    view2131297483.setOnClickListener(null);
    view2131297483 = null;
    view2131297541.setOnClickListener(null);
    view2131297541 = null;
    view2131297535.setOnClickListener(null);
    view2131297535 = null;
  }
}
