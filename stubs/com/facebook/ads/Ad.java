package com.facebook.ads;

/** Stand-in for the Audience Network SDK's Ad: what its callbacks name. */
public interface Ad {
}
