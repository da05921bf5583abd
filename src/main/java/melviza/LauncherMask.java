package melviza;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

public class LauncherMask {
    @SuppressLint({"StaticFieldLeak"})
    private static LauncherMask instance = new LauncherMask();
    private View maskView;

    public static LauncherMask getInstance() {
        return instance;
    }

    public void show(Activity activity, ViewGroup viewGroup) {
        this.maskView = createMaskView(activity);
        if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
            viewGroup.addView(this.maskView, layoutParams);
        } else if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams2.addRule(12);
            viewGroup.addView(this.maskView, layoutParams2);
        } else {
            viewGroup.addView(this.maskView);
        }
    }

    private View createMaskView(Activity activity) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        relativeLayout.setBackgroundResource(R.drawable.launcher_mask);
        return relativeLayout;
    }

    // Fades the mask out and removes it from its parent
    public void hide() {
        View view = this.maskView;
        if (view != null && view.getParent() != null) {
            this.maskView.animate().alpha(0.0f).setDuration(500L).setListener(new Animator.AnimatorListener() {
                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animator) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animator) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animator) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animator) {
                    if (LauncherMask.this.maskView != null && LauncherMask.this.maskView.getParent() != null) {
                        ((ViewGroup) LauncherMask.this.maskView.getParent()).removeView(LauncherMask.this.maskView);
                    }
                }
            }).start();
        }
    }
}
