package com.platform.enumtype;

public enum DensityDpi {
    LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI
}
