package androidx.cardview;

public final class R {

    public static final class attr {
        public static final int cardBackgroundColor = 2130968708;
        public static final int cardCornerRadius = 2130968709;
        public static final int cardElevation = 2130968710;
        public static final int cardMaxElevation = 2130968712;
        public static final int cardPreventCornerOverlap = 2130968713;
        public static final int cardUseCompatPadding = 2130968714;
        public static final int cardViewStyle = 2130968715;
        public static final int contentPadding = 2130968829;
        public static final int contentPaddingBottom = 2130968830;
        public static final int contentPaddingLeft = 2130968832;
        public static final int contentPaddingRight = 2130968833;
        public static final int contentPaddingTop = 2130968835;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099711;
        public static final int cardview_light_background = 2131099712;
        public static final int cardview_shadow_end_color = 2131099713;
        public static final int cardview_shadow_start_color = 2131099714;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165301;
        public static final int cardview_default_elevation = 2131165302;
        public static final int cardview_default_radius = 2131165303;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131886101;
        public static final int CardView = 2131886316;
        public static final int CardView_Dark = 2131886317;
        public static final int CardView_Light = 2131886318;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CardView = {16843071, 16843072, 2130968708, 2130968709, 2130968710, 2130968712, 2130968713, 2130968714, 2130968829, 2130968830, 2130968832, 2130968833, 2130968835};
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }

    private R() {
    }
}
