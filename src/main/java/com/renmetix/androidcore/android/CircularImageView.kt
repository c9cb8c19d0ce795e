/*
 * A plain AppCompatImageView subclass; its setImageDrawable override only forwards the drawable to
 * the parent, adding no behaviour.
 */
package com.renmetix.androidcore.android

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CircularImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    override fun setImageDrawable(dwbl: Drawable?) {
        super.setImageDrawable(dwbl)
    }
}
