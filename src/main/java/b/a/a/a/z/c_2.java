package b.a.a.a.z;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends b_2 {

    public c_2(FloatingActionButton button, b.a.a.a.f0.b_2 shadowDelegate) {
        super(button, shadowDelegate);
    }

    @Override
    public void A() {
        this.b0();
    }

    @Override
    public void C(int[] state) {
        // on API 21 elevation and translationZ follow the button state directly
        if (Build.VERSION.SDK_INT == 21) {
            // Unpressed, unfocused and unhovered leaves translationZ at 0; a disabled state sets
            // elevation and translationZ both to 0.
            float elev = 0.0F;
            if (this.y.isEnabled()) {
                this.y.setElevation(this.h_3);
                if (this.y.isPressed()) {
                    elev = this.j;
                    this.y.setTranslationZ(elev);
                } else if (!this.y.isFocused() && !this.y.isHovered()) {
                    this.y.setTranslationZ(elev);
                } else {
                    elev = this.i;
                    this.y.setTranslationZ(elev);
                }
            } else {
                this.y.setElevation(0.0F);
                this.y.setTranslationZ(elev);
            }

        }
    }

    @Override
    public void D(float currentElevation, float hoveredFocusedTranslation, float pressedTranslation) {
        // API 21 builds no StateListAnimator. On that level C(int[]) is the path that sets
        // elevation and translationZ directly, so refreshing the drawable state is all that is
        // needed here.
        if (Build.VERSION.SDK_INT == 21) {
            this.y.refreshDrawableState();
        } else {
            // one elevation animator per button state
            StateListAnimator stateListAnimator = new StateListAnimator();
            // The first state set that matches wins, so the order of these addState calls decides
            // precedence: G takes pressedTranslation, and the next three take
            // hoveredFocusedTranslation.
            stateListAnimator.addState(b_2.G, this.e0(currentElevation, pressedTranslation));
            stateListAnimator.addState(b_2.H, this.e0(currentElevation, hoveredFocusedTranslation));
            stateListAnimator.addState(b_2.I, this.e0(currentElevation, hoveredFocusedTranslation));
            stateListAnimator.addState(b_2.J, this.e0(currentElevation, hoveredFocusedTranslation));
            AnimatorSet tmpSet = new AnimatorSet();
            List<Animator> animators = new ArrayList();
            animators.add(ObjectAnimator.ofFloat(this.y, "elevation", new float[]{currentElevation}).setDuration(0L));
            // On API 22–24 an extra 100 ms step animates translationZ to its current value before
            // it drops to 0, so this sequence lasts 200 ms there and 100 ms elsewhere.
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                animators.add(ObjectAnimator.ofFloat(this.y, View.TRANSLATION_Z, new float[]{this.y.getTranslationZ()}).setDuration(100L));
            }

            animators.add(ObjectAnimator.ofFloat(this.y, View.TRANSLATION_Z, new float[]{0.0F}).setDuration(100L));
            tmpSet.playSequentially((Animator[]) animators.toArray(new Animator[0]));
            tmpSet.setInterpolator(b_2.F);
            stateListAnimator.addState(b_2.K, tmpSet);
            // Added last, so L matches only when no earlier state does; it sets both elevation and
            // translationZ to 0.
            stateListAnimator.addState(b_2.L, this.e0(0.0F, 0.0F));
            this.y.setStateListAnimator(stateListAnimator);
        }

        if (this.V()) {
            this.b0();
        }

    }

    @Override
    public boolean I() {
        return false;
    }

    @Override
    public void R(ColorStateList tint) {
        if (this.c instanceof RippleDrawable) {
            ((RippleDrawable) this.c).setColor(b.a.a.a.e0.b_2.a(tint));
        } else {
            super.R(tint);
        }

    }

    @Override
    public boolean V() {
        return z.b() || !this.X();
    }

    @Override
    public void Z() {
    }

    /**
     * Elevation jumps at once (0 ms) while translationZ animates over 100 ms, both in parallel
     * with interpolator F.
     */
    private Animator e0(float currentElevation, float hoveredFocusedTranslation) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(this.y, "elevation", new float[]{currentElevation}).setDuration(0L)).with(ObjectAnimator.ofFloat(this.y, View.TRANSLATION_Z, new float[]{hoveredFocusedTranslation}).setDuration(100L));
        set.setInterpolator(b_2.F);
        return set;
    }

    @Override
    public float m() {
        return this.y.getElevation();
    }

    @Override
    public void r(Rect rect) {
        if (z.b()) {
            super.r(rect);
        } else {
            int hPadding = 0;
            if (!this.X()) {
                // Pads each side equally, e.g. k = 48 and size 40 give 4 on every side; when X()
                // holds, the padding stays 0.
                hPadding = (this.k - this.y.getSizeDimension()) / 2;
            }

            rect.set(hPadding, hPadding, hPadding, hPadding);
        }

    }

    @Override
    public void y() {
    }
}
