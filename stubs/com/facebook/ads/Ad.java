// Stand-in for Facebook Audience Network's Ad (ad service, not rebuilt): an ad of any format.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
