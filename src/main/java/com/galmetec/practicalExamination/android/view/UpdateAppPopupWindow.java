/*
 * Shows an app-update prompt in a focusable popup sized to a fraction of the screen, with a
 * version label, a content text, an update button and a cancel icon. The constructor builds the
 * views first and only then attaches click handlers, because the handlers use the views that were
 * looked up. Callers fill the text through setContent and setCode. Both clicks go to the listener
 * set through setUpdateAppListener, so it needs to be set before the user can click.
 */
package com.galmetec.practicalExamination.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetec.practicalExamination.android.R;

public class UpdateAppPopupWindow extends PopupWindow
{

    private Button bt_update;
    private ImageView iv_cancel;
    private Context mContext;
    private TextView tv_content;
    private TextView tv_version_code;

    private UpdateAppListener updateAppListener;

    public UpdateAppPopupWindow(Context context)
    {
        mContext = context;
        initView();
        initData();
    }

    private void initView()
    {
        //设置PopupWindow的View
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_update_app, null);
        bt_update = view.findViewById(R.id.popupwindow_update_app_update_bt);
        iv_cancel = view.findViewById(R.id.iv_bottom);
        tv_version_code = view.findViewById(R.id.popupwindow_version_code_tv);
        tv_content = view.findViewById(R.id.popupwindow_update_app_content_tv);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        // Multiplication comes before integer division: a 1080x1920 screen gives 1080*5/6 = 900 px
        // wide and 1920*4/5 = 1536 px high.
        setWidth(w_screen * 5 / 6);
        setHeight(h_screen * 4 / 5);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // A transparent drawable gives the window a background without hiding the layout's own
        // look.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);// 设置一个透明的背景
        setBackgroundDrawable(dw);
        setContentView(view);
    }

    private void initData()
    {
        bt_update.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Neither handler closes the popup itself; dismissing is left to the listener.
                updateAppListener.onYes();

            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateAppListener.onNo();
            }
        });

    }

    public void setContent(String content)
    {
        tv_content.setText(content);
    }

    public void setCode(String version_code)
    {
        tv_version_code.setText(version_code);
    }

    public void setUpdateAppListener(UpdateAppListener updateAppListener)
    {
        this.updateAppListener = updateAppListener;
    }

    /**
     * onYes is fired by the update button and onNo by the cancel icon.
     */
    public interface UpdateAppListener
    {
        void onYes();

        void onNo();
    }
}
