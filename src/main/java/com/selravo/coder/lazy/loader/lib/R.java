package com.selravo.coder.lazy.loader.lib;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a000b;
    }
}
