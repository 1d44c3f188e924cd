/*
 * Builds a full-screen loading view and starts a LoadingTask as soon as it is constructed. A
 * vertical column centred in the view holds an image and a progress bar. The app state's startMode
 * decides where the text goes: a message joins that column, or a footer sits at the bottom edge.
 * In both cases the view registers itself in the state's viewCache under key 20002, and
 * stopAnimation later clears the progress bar's animation.
 */
package com.unionpay.uppay.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.task.LoadingTask;
import com.unionpay.uppay.task.TaskParams;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.util.Sizes;

public final class LoadingView extends RelativeLayout {
    private ProgressBar progressBar = null;

    public LoadingView(Context context) {
        super(context);

        AppState appState = AppStateStore.get(context);

        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(-65536);

        // Rounded corners come from ResourceIds.cornerRadii, and the null inset arguments mean no
        // inner cut-out is drawn.
        RoundRectShape shape = new RoundRectShape(ResourceIds.cornerRadii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        int[] colors = new int[] {
                -10510882,
                -12086796,
                -13797657,
                -13012289,
        };
        float[] positions = new float[] {
                0f,
                0.25f,
                0.5f,
                1f,
        };
        // The gradient runs vertically from y 0 to y 800 px, so stop 0.25 falls at y 200 and stop
        // 0.5 at y 400. CLAMP keeps the last colour below y 800 on taller screens.
        LinearGradient gradient = new LinearGradient(0, 0, 0, 800, colors, positions,
            Shader.TileMode.CLAMP);
        drawable.getPaint().setShader(gradient);
        setBackgroundDrawable(drawable);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(13, -1); // CENTER_IN_PARENT
        addView(layout, params1);

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(Drawables.getDrawable(context, 1035));
        imageView.setId(10003);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                Sizes.dp(context, 319), Sizes.dp(context, 140));
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(imageView, params2);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
        progressBar.setId(10049);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER_HORIZONTAL;
        params1.topMargin = DimenUtil.scaleX(35);
        layout.addView(progressBar, params3);

        // startMode 3 puts the message under the progress bar inside the centred column. Any other
        // value pins the footer text to the bottom of the whole view, 10 scaled units above the
        // edge.
        if (appState.config.startMode == 3) {
            TextView textView1 = new TextView(context);
            textView1.setText(ResourceIds.loadingMessage);
            textView1.setTextColor(-1);
            textView1.setTextSize(DimenUtil.scaleText(ResourceIds.textSizeNormal));
            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params4.gravity = Gravity.CENTER_HORIZONTAL;
            params1.topMargin = DimenUtil.scaleX(20);
            layout.addView(textView1, params4);
            // The view is registered under 20002 in both branches, so a lookup by that key finds
            // it whatever the start mode.
            appState.viewCache.put(20002, this);
        } else {
            TextView textView2 = new TextView(context);
            textView2.setText(ResourceIds.loadingFooter);
            textView2.setTextColor(-1);
            textView2.setTextSize(DimenUtil.scaleText(ResourceIds.textSizeNormal));
            RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params5.addRule(14, -1); // CENTER_HORIZONTAL
            params5.addRule(12, -1); // ALIGN_PARENT_BOTTOM
            params5.bottomMargin = DimenUtil.scaleX(10);
            addView(textView2, params5);
            appState.viewCache.put(20002, this);
        }

        // This runs on every construction, so each new LoadingView starts its own LoadingTask with
        // one fresh, empty TaskParams.
        new LoadingTask(context).execute(new TaskParams[] { new TaskParams() });
    }

    /**
     * Clears any animation set on the progress bar built in the constructor; the bar itself stays
     * in the layout.
     */
    public final void stopAnimation() {
        progressBar.clearAnimation();
    }
}
