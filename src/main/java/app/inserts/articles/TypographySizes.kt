package app.inserts.articles

import app.ui.style.Typography

/** The typography of [size] at normal scale, as the insert styles name it ([Typography.create]). */
internal fun Typography.Companion.xml(size: Float): Typography = create(size)
