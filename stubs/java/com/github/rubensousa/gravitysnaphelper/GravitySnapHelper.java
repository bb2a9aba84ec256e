// Stand-in for GravitySnapHelper 1.x (not served by Maven Central): holds the SnapListener that
// GravityPagerSnapHelper reports snapped positions to (the app builds no GravitySnapHelper itself).
package com.github.rubensousa.gravitysnaphelper;

public class GravitySnapHelper {

    public interface SnapListener {
        void onSnap(int position);
    }
}
