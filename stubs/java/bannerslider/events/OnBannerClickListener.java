// Replacement for the banner-slider library, which no registry serves: told the position of a tapped banner.
package bannerslider.events;

public interface OnBannerClickListener {

    void onClick(int position);
}
