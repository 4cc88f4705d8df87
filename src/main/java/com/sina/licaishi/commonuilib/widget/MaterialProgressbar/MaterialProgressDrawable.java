/*
 * An empty package-private interface that declares no methods at all.
 */
package com.sina.licaishi.commonuilib.widget.MaterialProgressbar;

interface MaterialProgressDrawable {}
