// Replacement for the banner-slider library, which no registry serves: one banner of a BannerSlider.
package bannerslider.banners;

import android.widget.ImageView;

public abstract class Banner {

    /** Shows this banner's image in the view. */
    public abstract void show(ImageView view);
}
