/*
 * Binds three views of NewH5Activity to its fields by resource ID and later clears them:
 * construction looks each one up under a root view, and unbind nulls the fields and drops the
 * activity reference.
 */
package com.galmetec.practicalExamination.android.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.practicalExamination.android.R;

public class NewH5Activity_ViewBinding implements Unbinder {
  private NewH5Activity target;

  @UiThread
  public NewH5Activity_ViewBinding(NewH5Activity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewH5Activity_ViewBinding(NewH5Activity target, View source) {
    this.target = target;

    target.wvMakeWork = Utils.findRequiredViewAsType(source, R.id.wv_make_work, "field 'wvMakeWork'", WebView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.fullVideo = Utils.findRequiredViewAsType(source, R.id.full_video, "field 'fullVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewH5Activity target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMakeWork = null;
    target.flMain = null;
    target.fullVideo = null;
  }
}
