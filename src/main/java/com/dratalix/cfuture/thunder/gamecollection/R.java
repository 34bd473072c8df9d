package com.dratalix.cfuture.thunder.gamecollection;

/* 此类中的定义，记录了应用的所有资源文件的id。
 * 每增加一个资源文件，编译器都会自动在这个文件中增加相应的资源id与资源
 * 所对应的索引变量
 */
public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int hyperspace_in=0x7f040001;
        public static final int hyperspace_out=0x7f040002;
        public static final int my_alpha_action=0x7f040003;
        public static final int progress_round=0x7f040004;
        public static final int push_up_in=0x7f040005;
        public static final int push_up_out=0x7f040006;
        public static final int scale_rotate=0x7f040007;
        public static final int shake=0x7f040008;
        public static final int slide_left=0x7f040009;
        public static final int slide_right=0x7f04000a;
        public static final int zoom_enter=0x7f04000b;
        public static final int zoom_exit=0x7f04000c;
    }
    public static final class array {
        public static final int difficulty=0x7f050000;
        public static final int share_to=0x7f050001;
        public static final int main_title_list=0x7f050002;
        public static final int main_bg_list=0x7f050003;
    }
    public static final class attr {
        public static final int sidebuffer=0x7f010000;
        /** 当前选中指示条的颜色
         */
        public static final int activeColor=0x7f010001;
        /**  非选中指示条的颜色
         */
        public static final int inactiveColor=0x7f010002;
        /** 圆点的半径
         */
        public static final int radius=0x7f010003;
        public static final int centered=0x7f010004;
        public static final int fadeOut=0x7f010005;
        public static final int inactiveType=0x7f010006;
        public static final int activeType=0x7f010007;
        public static final int titlePadding=0x7f010008;
        public static final int clipPadding=0x7f010009;
        /** 选中的颜色
         */
        public static final int selectedColor=0x7f01000a;
        /** 选中的字体是否加粗
         */
        public static final int selectedBold=0x7f01000b;
        /** 选中的字体大小
         */
        public static final int selectedSize=0x7f01000c;
        public static final int textColor=0x7f01000d;
        public static final int textSize=0x7f01000e;
        public static final int footerLineHeight=0x7f01000f;
        public static final int footerColor=0x7f010010;
        public static final int footerTriangleHeight=0x7f010011;
        /** 自定义Type
         */
        public static final int customTypeface=0x7f010012;
        public static final int tileSize=0x7f010013;
    }
    public static final class color {
        public static final int header=0x7f060000;
        public static final int table_content=0x7f060001;
        public static final int table_head_text=0x7f060002;
        public static final int snake_background=0x7f060003;
    }
    public static final class drawable {
        public static final int bg2=0x7f020000;
        public static final int center=0x7f020001;
        public static final int close_light_man_selector_button=0x7f020002;
        public static final int color1=0x7f02004d;
        public static final int color2=0x7f02004e;
        public static final int color3=0x7f02004f;
        public static final int color4=0x7f020050;
        public static final int color5=0x7f020051;
        public static final int color6=0x7f020052;
        public static final int color7=0x7f020053;
        public static final int custom_dialog_center=0x7f020003;
        public static final int custom_dialog_footer=0x7f020004;
        public static final int custom_dialog_header=0x7f020005;
        public static final int custom_dialog_title=0x7f020006;
        public static final int dialog_background=0x7f020007;
        public static final int footer=0x7f020008;
        public static final int game_bg=0x7f020009;
        public static final int game_button_bg=0x7f02000a;
        public static final int game_center_title_bar_background=0x7f02000b;
        public static final int game_center_title_bar_bg=0x7f02000c;
        public static final int game_init_bg=0x7f02000d;
        public static final int game_store=0x7f02000e;
        public static final int guide_button_start=0x7f02000f;
        public static final int guide_button_start_click=0x7f020010;
        public static final int guide_button_start_focus=0x7f020011;
        public static final int guide_dot_gray=0x7f020012;
        public static final int guide_dot_white=0x7f020013;
        public static final int guide_selector_button_start=0x7f020014;
        public static final int header=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int kill_crab_button_exit=0x7f020017;
        public static final int kill_crab_button_exit_click=0x7f020018;
        public static final int kill_crab_button_level_easy=0x7f020019;
        public static final int kill_crab_button_level_easy_click=0x7f02001a;
        public static final int kill_crab_button_level_hard=0x7f02001b;
        public static final int kill_crab_button_level_hard_click=0x7f02001c;
        public static final int kill_crab_button_level_nightmare=0x7f02001d;
        public static final int kill_crab_button_level_nightmare_click=0x7f02001e;
        public static final int kill_crab_button_level_normal=0x7f02001f;
        public static final int kill_crab_button_level_normal_click=0x7f020020;
        public static final int kill_crab_button_start=0x7f020021;
        public static final int kill_crab_button_start_click=0x7f020022;
        public static final int kill_crab_selector_button_exit_game=0x7f020023;
        public static final int kill_crab_selector_button_hard_level_1=0x7f020024;
        public static final int kill_crab_selector_button_hard_level_2=0x7f020025;
        public static final int kill_crab_selector_button_hard_level_3=0x7f020026;
        public static final int kill_crab_selector_button_hard_level_4=0x7f020027;
        public static final int kill_crab_selector_button_start_game=0x7f020028;
        public static final int light_off=0x7f020029;
        public static final int light_on=0x7f02002a;
        public static final int login_button_exit=0x7f02002b;
        public static final int login_button_exit_click=0x7f02002c;
        public static final int login_button_exit_focus=0x7f02002d;
        public static final int login_button_login=0x7f02002e;
        public static final int login_button_login_click=0x7f02002f;
        public static final int login_button_login_focus=0x7f020030;
        public static final int login_button_regist=0x7f020031;
        public static final int login_button_regist_click=0x7f020032;
        public static final int login_button_regist_focus=0x7f020033;
        public static final int login_button_return=0x7f020034;
        public static final int login_button_return_click=0x7f020035;
        public static final int login_button_return_focus=0x7f020036;
        public static final int login_regist_bg=0x7f020037;
        public static final int login_selector_button_exit=0x7f020038;
        public static final int login_selector_button_login=0x7f020039;
        public static final int login_selector_button_regist=0x7f02003a;
        public static final int login_selector_button_return=0x7f02003b;
        public static final int main_title_bar_background=0x7f02003c;
        public static final int main_title_bar_bg=0x7f02003d;
        public static final int presents=0x7f02003e;
        public static final int progress_1=0x7f02003f;
        public static final int progress_2=0x7f020040;
        public static final int progress_3=0x7f020041;
        public static final int progress_4=0x7f020042;
        public static final int progress_5=0x7f020043;
        public static final int progress_6=0x7f020044;
        public static final int progress_7=0x7f020045;
        public static final int progress_8=0x7f020046;
        public static final int rounded_edittext=0x7f020047;
        public static final int selector=0x7f020048;
        public static final int title=0x7f020049;
        public static final int yellow=0x7f02004a;
        public static final int yellow_click=0x7f02004c;
        public static final int yellow_dark=0x7f02004b;
    }
    public static final class id {
        public static final int choose_classic=0x7f090003;
        public static final int choose_stage=0x7f090004;
        public static final int fill=0x7f090001;
        public static final int stroke=0x7f090000;
        public static final int gridView_showLevel=0x7f090006;
        public static final int linearLayout_choose_level=0x7f090005;
        public static final int textView_level=0x7f090007;
        public static final int linearLayout_choose_model=0x7f090008;
        public static final int checkBox_is_notice_agian=0x7f09001b;
        public static final int header_layout=0x7f09000e;
        public static final int viewflowindic_head=0x7f09000f;
        public static final int content=0x7f09000a;
        public static final int title=0x7f090009;
        public static final int message=0x7f09000b;
        public static final int positiveButton=0x7f09000c;
        public static final int negativeButton=0x7f09000d;
        public static final int viewflow=0x7f090010;
        public static final int table_title_top=0x7f090011;
        public static final int button_left=0x7f090013;
        public static final int button_right=0x7f090014;
        public static final int imageButton_return=0x7f090034;
        public static final int listView_table_rank_board=0x7f090015;
        public static final int textView_rank_board_user_name=0x7f090016;
        public static final int textView_rank_board_point=0x7f090017;
        public static final int viewPager=0x7f090018;
        public static final int textView_user_name=0x7f090025;
        public static final int edt_userName=0x7f090026;
        public static final int imageButton_login=0x7f090027;
        public static final int imageButton_regist=0x7f090028;
        public static final int imageButton_exit=0x7f090029;
        public static final int imageView_game_item_icon=0x7f09002a;
        public static final int relative_layout_daily_report_block=0x7f09002b;
        public static final int listView_table_point_board=0x7f09002c;
        public static final int textView_point_board_user_name=0x7f09002f;
        public static final int textView_point_board_point=0x7f090030;
        public static final int textView_loading_msg=0x7f090032;
        public static final int textView_welcome_msg=0x7f09002e;
        public static final int linear_layout_welcome_page=0x7f09002d;
        public static final int imageView_loading=0x7f090031;
        public static final int footer_indicator=0x7f090037;
        public static final int snake=0x7f090035;
        public static final int text=0x7f090036;
        public static final int group_menu=0x7f090039;
        public static final int new_game_start=0x7f09003a;
        public static final int replay=0x7f09003b;
        public static final int linear_layout_menu=0x7f090021;
        public static final int button_start_game=0x7f090022;
        public static final int button_exit_game=0x7f090023;
        public static final int button_hard_level_1=0x7f09001d;
        public static final int button_hard_level_2=0x7f09001e;
        public static final int button_hard_level_3=0x7f09001f;
        public static final int button_hard_level_4=0x7f090020;
        public static final int linearLayout_button_notifiction=0x7f090002;
        public static final int imageView_guide_finish=0x7f09001c;
        public static final int linearLayout_guide=0x7f090019;
        public static final int linearLayout_guide_finish_page=0x7f09001a;
        public static final int button_group_bottom=0x7f090012;
        public static final int imageView_horizontal_spilter=0x7f090038;
        public static final int login_dialog_title=0x7f090024;
        public static final int regist_dialog_title=0x7f090033;
    }
    public static final class layout {
        public static final int button_notifition_dialog=0x7f030000;
        public static final int choose_mode=0x7f030001;
        public static final int clevel_lines_level_choose=0x7f030002;
        public static final int clevel_lines_level_choose_item=0x7f030003;
        public static final int close_light_man_choose_mode=0x7f030004;
        public static final int custom_dialog=0x7f030005;
        public static final int game_center_layout=0x7f030006;
        public static final int game_init=0x7f030007;
        public static final int game_rank_board=0x7f030008;
        public static final int game_rank_board_list_item=0x7f030009;
        public static final int guide_main=0x7f03000a;
        public static final int guide_view_pager=0x7f03000b;
        public static final int guide_view_pager_finish=0x7f03000c;
        public static final int kill_crab_choose_hard=0x7f03000d;
        public static final int kill_crab_menu=0x7f03000e;
        public static final int level_choose=0x7f03000f;
        public static final int level_choose_item=0x7f030010;
        public static final int login=0x7f030011;
        public static final int main=0x7f030012;
        public static final int next_level_dialog=0x7f030013;
        public static final int page_game_item=0x7f030014;
        public static final int page_point_board=0x7f030015;
        public static final int page_welcome=0x7f030016;
        public static final int point_board_list_item=0x7f030017;
        public static final int progress_dialog=0x7f030018;
        public static final int rank_board=0x7f030019;
        public static final int rank_board_list_item=0x7f03001a;
        public static final int regist=0x7f03001b;
        public static final int snake_layout=0x7f03001c;
        public static final int title_layout=0x7f03001d;
    }
    public static final class menu {
        public static final int close_light_man_menu=0x7f0a0000;
    }
    public static final class string {
        public static final int app_name=0x7f08002b;
        public static final int welcome_title_msg=0x7f080000;
        public static final int point_board_user_name=0x7f080001;
        public static final int point_board_point=0x7f080002;
        public static final int rank_board_user_name=0x7f080003;
        public static final int rank_board_score=0x7f080004;
        public static final int rank_board_button_left=0x7f080005;
        public static final int rank_board_button_right=0x7f080006;
        public static final int login_user_name=0x7f080008;
        public static final int login_hint_user_name=0x7f080009;
        public static final int login_dialog_title=0x7f080007;
        public static final int button_login=0x7f08000a;
        public static final int button_regist=0x7f08000b;
        public static final int button_exit=0x7f08000c;
        public static final int regist_dialog_title=0x7f08000e;
        public static final int regist_user_name=0x7f08000f;
        public static final int regist_hint_user_name=0x7f080010;
        public static final int button_return=0x7f080011;
        public static final int notic_clear=0x7f08000d;
        public static final int title=0x7f080016;
        public static final int ok=0x7f080015;
        public static final int game_introduce=0x7f080014;
        public static final int again=0x7f080013;
        public static final int start=0x7f080012;
        public static final int choose_difficulty=0x7f080017;
        public static final int classic_mode=0x7f080018;
        public static final int stage_mode=0x7f080019;
        public static final int operator_help=0x7f08001a;
        public static final int no_show=0x7f08001b;
        public static final int mode_ready=0x7f08001c;
        public static final int mode_pause=0x7f08001d;
        public static final int mode_lose_prefix=0x7f08001e;
        public static final int mode_lose_suffix=0x7f08001f;
        public static final int snake_layout_text_text=0x7f080020;
        public static final int tetris_continue_game=0x7f080021;
        public static final int tetris_new_game=0x7f080022;
        public static final int tetris_rank_board=0x7f080023;
        public static final int tetris_choose_diff=0x7f080024;
        public static final int tetris_defaut_level=0x7f080025;
        public static final int tetris_button_pre_level=0x7f080026;
        public static final int tetris_button_next_level=0x7f080027;
        public static final int tetris_voice_switch=0x7f080028;
        public static final int tetris_exit_game=0x7f080029;
        public static final int textView_no_show_again=0x7f08002a;
        public static final int kill_crab_choose_hard=0x7f08002c;
        public static final int imageView=0x7f08002d;
        public static final int imageButton=0x7f08002e;
    }
    public static final class style {
        public static final int DialogText=0x7f070000;
        public static final int DialogText_Title=0x7f070001;
        public static final int Dialog=0x7f070002;
        public static final int CustomDialog=0x7f070003;
        public static final int CustomProgressDialog=0x7f070004;
    }
    public static final class styleable {
        /**
         * Description of a flow indicator
         Attributes
         * 
         * @attr ref com.dratalix.cfuture.thunder.gamecollection.R.styleable#CircleFlowIndicator_activeColor
         * @attr ref com.dratalix.cfuture.thunder.gamecollection.R.styleable#CircleFlowIndicator_inactiveColor
         * @attr ref com.dratalix.cfuture.thunder.gamecollection.R.styleable#CircleFlowIndicator_radius
         * @attr ref com.dratalix.cfuture.thunder.gamecollection.R.styleable#CircleFlowIndicator_centered
         * @attr ref com.dratalix.cfuture.thunder.gamecollection.R.styleable#CircleFlowIndicator_fadeOut
         * @attr ref com.dratalix.cfuture.thunder.gamecollection.R.styleable#CircleFlowIndicator_inactiveType
         * @attr ref com.dratalix.cfuture.thunder.gamecollection.R.styleable#CircleFlowIndicator_activeType
         */
        public static final int[] CircleFlowIndicator={ 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
        public static final int CircleFlowIndicator_centered=3;
        public static final int CircleFlowIndicator_fadeOut=4;
        public static final int CircleFlowIndicator_inactiveType=5;
        public static final int CircleFlowIndicator_radius=2;
        public static final int CircleFlowIndicator_activeType=6;
        public static final int CircleFlowIndicator_activeColor=0;
        public static final int CircleFlowIndicator_inactiveColor=1;
        public static final int[] TileView={0x7f010013};
        /**
         * @attr ref com.dratalix.cfuture.thunder.gamecollection.R.styleable#TileView_tileSize
         */
        public static final int TileView_tileSize=0;
        public static final int[] TitleFlowIndicator={ 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
        public static final int TitleFlowIndicator_selectedColor=2;
        public static final int TitleFlowIndicator_textColor=5;
        public static final int TitleFlowIndicator_selectedSize=4;
        public static final int TitleFlowIndicator_textSize=6;
        public static final int TitleFlowIndicator_footerTriangleHeight=9;
        public static final int TitleFlowIndicator_footerColor=8;
        public static final int TitleFlowIndicator_footerLineHeight=7;
        public static final int TitleFlowIndicator_clipPadding=1;
        public static final int TitleFlowIndicator_customTypeface=10;
        public static final int TitleFlowIndicator_titlePadding=0;
        public static final int TitleFlowIndicator_selectedBold=3;
        public static final int[] ViewFlow={0x7f010000};
        public static final int ViewFlow_sidebuffer=0;
    }
}
