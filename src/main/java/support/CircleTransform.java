package support;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation that crops a contact photo to a circle.
 */
public class CircleTransform extends CircleCrop {
}
