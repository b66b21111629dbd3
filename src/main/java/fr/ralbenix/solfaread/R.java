package fr.ralbenix.solfaread;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int clefs_combo=0x7f050000;
        public static final int level_combo=0x7f050001;
    }
    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010001;
        public static final int buttonBarStyle=0x7f010000;
    }
    public static final class color {
        public static final int black_overlay=0x7f090000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int bigButtonsCheckbox=0x7f0a0038;
        public static final int buttonsLayout=0x7f0a0004;
        public static final int clefsSpin=0x7f0a000c;
        public static final int doBtn=0x7f0a0005;
        public static final int doremiCheckBox=0x7f0a0037;
        public static final int faBtn=0x7f0a0008;
        public static final int glFrame=0x7f0a0003;
        public static final int goBtn=0x7f0a0010;
        public static final int laBtn=0x7f0a000a;
        public static final int levelSpin=0x7f0a000d;
        public static final int linear1=0x7f0a0011;
        public static final int linear2=0x7f0a0012;
        public static final int linear3=0x7f0a0036;
        public static final int miBtn=0x7f0a0007;
        public static final int progressBar=0x7f0a0001;
        public static final int reBtn=0x7f0a0006;
        public static final int scoreBtn=0x7f0a000e;
        public static final int settingsBigButtons=0x7f0a0039;
        public static final int settingsBtn=0x7f0a000f;
        public static final int siBtn=0x7f0a000b;
        public static final int solBtn=0x7f0a0009;
        public static final int textView=0x7f0a0000;
        public static final int textView10=0x7f0a002a;
        public static final int textView11=0x7f0a0030;
        public static final int textView2=0x7f0a0014;
        public static final int textView3=0x7f0a0015;
        public static final int textView4=0x7f0a0016;
        public static final int textView5=0x7f0a0017;
        public static final int textView6=0x7f0a0018;
        public static final int textView7=0x7f0a001e;
        public static final int textView8=0x7f0a0024;
        public static final int textView9=0x7f0a0013;
        public static final int textView_0_1=0x7f0a0019;
        public static final int textView_0_2=0x7f0a001a;
        public static final int textView_0_3=0x7f0a001b;
        public static final int textView_0_4=0x7f0a001c;
        public static final int textView_0_5=0x7f0a001d;
        public static final int textView_1_1=0x7f0a001f;
        public static final int textView_1_2=0x7f0a0020;
        public static final int textView_1_3=0x7f0a0021;
        public static final int textView_1_4=0x7f0a0022;
        public static final int textView_1_5=0x7f0a0023;
        public static final int textView_2_1=0x7f0a0025;
        public static final int textView_2_2=0x7f0a0026;
        public static final int textView_2_3=0x7f0a0027;
        public static final int textView_2_4=0x7f0a0028;
        public static final int textView_2_5=0x7f0a0029;
        public static final int textView_3_1=0x7f0a002b;
        public static final int textView_3_2=0x7f0a002c;
        public static final int textView_3_3=0x7f0a002d;
        public static final int textView_3_4=0x7f0a002e;
        public static final int textView_3_5=0x7f0a002f;
        public static final int textView_4_1=0x7f0a0031;
        public static final int textView_4_2=0x7f0a0032;
        public static final int textView_4_3=0x7f0a0033;
        public static final int textView_4_4=0x7f0a0034;
        public static final int textView_4_5=0x7f0a0035;
        public static final int topLayout=0x7f0a0002;
    }
    public static final class layout {
        public static final int activity_loading=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_start=0x7f030002;
        public static final int score_layout=0x7f030003;
        public static final int settings_layout=0x7f030004;
    }
    public static final class raw {
        public static final int background=0x7f040000;
        public static final int backgroundorg=0x7f040001;
        public static final int coin=0x7f040002;
        public static final int n00=0x7f040003;
        public static final int n01=0x7f040004;
        public static final int n02=0x7f040005;
        public static final int n03=0x7f040006;
        public static final int n04=0x7f040007;
        public static final int n05=0x7f040008;
        public static final int n06=0x7f040009;
        public static final int n07=0x7f04000a;
        public static final int n08=0x7f04000b;
        public static final int n09=0x7f04000c;
        public static final int n10=0x7f04000d;
        public static final int n11=0x7f04000e;
        public static final int n12=0x7f04000f;
        public static final int n13=0x7f040010;
        public static final int n14=0x7f040011;
        public static final int n15=0x7f040012;
        public static final int n16=0x7f040013;
        public static final int n17=0x7f040014;
        public static final int n18=0x7f040015;
        public static final int n19=0x7f040016;
        public static final int n20=0x7f040017;
        public static final int n21=0x7f040018;
        public static final int n22=0x7f040019;
        public static final int n23=0x7f04001a;
        public static final int n24=0x7f04001b;
        public static final int n25=0x7f04001c;
        public static final int n26=0x7f04001d;
        public static final int n27=0x7f04001e;
        public static final int n28=0x7f04001f;
        public static final int n29=0x7f040020;
        public static final int n30=0x7f040021;
        public static final int n31=0x7f040022;
        public static final int n32=0x7f040023;
        public static final int texture=0x7f040024;
    }
    public static final class string {
        public static final int action_settings=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int big_button=0x7f060002;
        public static final int btn_best_score=0x7f060003;
        public static final int btn_score=0x7f060004;
        public static final int do_btn=0x7f060005;
        public static final int f_clef=0x7f060006;
        public static final int fa_btn=0x7f060007;
        public static final int g_clef=0x7f060008;
        public static final int g_f_clef=0x7f060009;
        public static final int go_button=0x7f06000a;
        public static final int help_button=0x7f06000b;
        public static final int la_btn=0x7f06000c;
        public static final int level_1=0x7f06000d;
        public static final int level_2=0x7f06000e;
        public static final int level_3=0x7f06000f;
        public static final int level_4=0x7f060010;
        public static final int level_5=0x7f060011;
        public static final int levels=0x7f060012;
        public static final int loading=0x7f060013;
        public static final int mi_btn=0x7f060014;
        public static final int re_btn=0x7f060015;
        public static final int score_best_title=0x7f060016;
        public static final int score_button=0x7f060017;
        public static final int score_title=0x7f060018;
        public static final int si_btn=0x7f060019;
        public static final int sol_btn=0x7f06001a;
        public static final int title_activity_main=0x7f06001b;
        public static final int ut3_clef=0x7f06001c;
        public static final int ut4_clef=0x7f06001d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080003;
        public static final int ButtonBar=0x7f080004;
        public static final int ButtonBarButton=0x7f080005;
        public static final int FullscreenActionBarStyle=0x7f080001;
        public static final int FullscreenTheme=0x7f080002;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={
            0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
    }
}
