/*
 * Builds a dialog with a title, text and two buttons, whose layout, views, style and logo are all
 * looked up by name at run time. showNewDialog constructs the dialog and shows it at once, which
 * runs onCreate. onCreate inflates the layout, sets outside-touch cancelling from mIsDismiss, and
 * has initView bind the views and hide or show the right button by DialogType. The fluent setters
 * then fill in text and click handlers on the bound views. Each setter returns this and silently
 * does nothing while its view is still null, that is, before the dialog has been created.
 */
package com.calvira.sdk.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.ReflectResource;

public class XJCustomerDialog extends Dialog {
    private TextView tvLeftButton;
    private TextView tvRightButton;
    private TextView tvContent;
    private TextView tvTitle;
    private View rootView;
    private boolean mIsDismiss;
    private String layoutName;
    private DialogType dialogType;

    /**
     * Defaults the style to Theme.XJCommonDialog, which ReflectResource resolves by name.
     */
    private XJCustomerDialog(Context context, DialogType type, String layoutName) {
        this(context, type, "Theme.XJCommonDialog", layoutName);
    }

    private XJCustomerDialog(Context context, DialogType type, String styleName, String layoutName) {
        super(context, ReflectResource.getInstance(context).getStyleId(styleName));
        this.layoutName = layoutName;
        dialogType = type;
    }

    private void initView() {
        tvLeftButton = (TextView) ReflectResource.getInstance(getContext()).getWidgetView(rootView, "tv_confirm");
        tvRightButton = (TextView) ReflectResource.getInstance(getContext()).getWidgetView(rootView, "tv_cancel");
        tvContent = (TextView) ReflectResource.getInstance(getContext()).getWidgetView(rootView, "tv_content");
        tvTitle = (TextView) ReflectResource.getInstance(getContext()).getWidgetView(rootView, "tv_title");

        ImageView iv_logo = (ImageView) ReflectResource.getInstance(getContext()).getWidgetView(rootView, "iv_logo");
        // The logo drawable is fetched with the activity held by XJActivityManager, not with this
        // dialog's context.
        iv_logo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));

        // CONFIRM leaves only the tv_confirm button visible by hiding tv_cancel; ALERT shows both
        // buttons.
        switch (dialogType) {
            case CONFIRM:
                tvRightButton.setVisibility(View.GONE);
                break;
            case ALERT:
                tvRightButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    public static XJCustomerDialog showNewDialog(Context context,DialogType type) {
        XJCustomerDialog dialog = new XJCustomerDialog(context,type,"xj_dialog_customer");
        dialog.show();
        return dialog;
    }

    public XJCustomerDialog addLeftButtonListener(String SName, final DialogInterface.OnClickListener listener) {
        if (tvLeftButton == null) return this;
        tvLeftButton.setText(SName);
        tvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses before the listener runs. Both buttons pass 0 as the which
                // argument, so callers tell them apart only by which listener they attached.
                dismiss();
                if (listener != null) listener.onClick(XJCustomerDialog.this, 0);
            }
        });

        return this;
    }

    public XJCustomerDialog addRightButtonListener(String SName, final DialogInterface.OnClickListener listener) {
        if (tvRightButton == null) return this;
        tvRightButton.setText(SName);
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick(XJCustomerDialog.this, 0);
            }
        });

        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = ReflectResource.getInstance(getContext()).getLayoutView(layoutName);
        setContentView(rootView);
        // mIsDismiss is false unless setOnTouchOutside ran before creation, so by default a touch
        // outside does not cancel the dialog.
        setCanceledOnTouchOutside(mIsDismiss);

        initView();
    }

    public XJCustomerDialog setCancelableNew(boolean flag) {
        setCancelable(flag);
        return this;
    }

    public XJCustomerDialog setContext(String context) {
        if (tvContent == null) return this;
        tvContent.setText(context);
        tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    public XJCustomerDialog setOnTouchOutside(boolean flag) {
        // The flag is stored as well as applied, so that onCreate reapplies the same choice if it
        // runs later.
        mIsDismiss = flag;
        setCanceledOnTouchOutside(flag);
        return this;
    }

    public XJCustomerDialog setTitle(String title) {
        if (tvTitle == null) return this;
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public enum DialogType {
        CONFIRM, ALERT
    }
}
