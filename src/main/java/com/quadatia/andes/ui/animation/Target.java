/*
 * Wraps a View so that one value sets both its X and Y rotation, or both its X and Y scale.
 */
package com.quadatia.andes.ui.animation;

import android.view.View;

public class Target {


    public final View view;

    public Target(final View view) {
        this.view = view;
    }

    public void setRotation(final float rotation) {
        view.setRotationX(rotation);
        view.setRotationY(rotation);
    }

    public void setScale(final float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

}
