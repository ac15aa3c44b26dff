package com.syderia.gxnjhg;

public final class R 
{
    public static final class id
    {


        public static final int sector_menu_docked_exchange_trade_summary=0x7f0701c5;

        public static final int sector_menu_docked_exchangee_trade_buy=0x7f0701be;

        public static final int sector_menu_docked_exchangee_trade_buy_label=0x7f0701bd;

        public static final int sector_menu_docked_exchangee_trade_confirm=0x7f0701c4;

        public static final int sector_menu_docked_exchangee_trade_sell=0x7f0701bc;

        public static final int sector_menu_docked_exchangee_trade_sell_label=0x7f0701bb;

        public static final int sector_menu_docked_hall=0x7f070185;

        public static final int sector_menu_docked_hall_contracts=0x7f0701d8;

        public static final int sector_menu_docked_hall_contracts_a=0x7f0701d7;

        public static final int sector_menu_docked_hall_desc=0x7f0701c9;

        public static final int sector_menu_docked_hall_doctor=0x7f0701db;

        public static final int sector_menu_docked_hall_doctor_a=0x7f0701da;

        public static final int sector_menu_docked_hall_doctor_confirm=0x7f0701dd;

        public static final int sector_menu_docked_hall_doctor_desc=0x7f0701df;

        public static final int sector_menu_docked_hall_doctor_title=0x7f0701de;

        public static final int sector_menu_docked_hall_entertainment=0x7f0701cf;

        public static final int sector_menu_docked_hall_entertainment_a=0x7f0701ce;

        public static final int sector_menu_docked_hall_recruit=0x7f0701d2;

        public static final int sector_menu_docked_hall_recruit_a=0x7f0701d1;

        public static final int sector_menu_docked_hall_rumors=0x7f0701d5;

        public static final int sector_menu_docked_hall_rumors_a=0x7f0701d4;

        public static final int sector_menu_docked_hall_spice=0x7f0701cc;

        public static final int sector_menu_docked_hall_spice_a=0x7f0701cb;

        public static final int sector_menu_docked_officer_title=0x7f070171;

        public static final int sector_menu_docked_prince=0x7f070184;

        public static final int sector_menu_docked_prince_contracts=0x7f0701ef;

        public static final int sector_menu_docked_prince_contracts_a=0x7f0701ee;

        public static final int sector_menu_docked_prince_desc=0x7f0701e4;

        public static final int sector_menu_docked_prince_edict=0x7f0701e9;

        public static final int sector_menu_docked_prince_edict_a=0x7f0701e8;

        public static final int sector_menu_docked_prince_officers=0x7f0701fb;

        public static final int sector_menu_docked_prince_officers_a=0x7f0701fa;

        public static final int sector_menu_docked_prince_pardon=0x7f0701f2;

        public static final int sector_menu_docked_prince_pardon_a=0x7f0701f1;

        public static final int sector_menu_docked_prince_permit=0x7f0701e6;

        public static final int sector_menu_docked_prince_permit_a=0x7f0701e5;

        public static final int sector_menu_docked_prince_promote=0x7f0701f5;

        public static final int sector_menu_docked_prince_promote_a=0x7f0701f4;

        public static final int sector_menu_docked_prince_records=0x7f0701f8;

        public static final int sector_menu_docked_prince_records_a=0x7f0701f7;

        public static final int sector_menu_docked_prince_records_all=0x7f0701fe;

        public static final int sector_menu_docked_prince_records_apply=0x7f0701fd;

        public static final int sector_menu_docked_prince_records_score=0x7f0701ff;

        public static final int sector_menu_docked_prince_rumors=0x7f0701ec;

        public static final int sector_menu_docked_prince_rumors_a=0x7f0701eb;

        public static final int sector_menu_docked_ship_up_button=0x7f07023b;

        public static final int sector_menu_docked_shipyard=0x7f070186;

        public static final int sector_menu_docked_shipyard_armor=0x7f070223;

        public static final int sector_menu_docked_shipyard_armor_a=0x7f070222;

        public static final int sector_menu_docked_shipyard_armor_need=0x7f070224;

        public static final int sector_menu_docked_shipyard_armor_sale=0x7f070225;

        public static final int sector_menu_docked_shipyard_exchange_cargo=0x7f070229;

        public static final int sector_menu_docked_shipyard_exchange_confirm=0x7f07022a;

        public static final int sector_menu_docked_shipyard_guns=0x7f07021b;

        public static final int sector_menu_docked_shipyard_guns_a=0x7f07021a;

        public static final int sector_menu_docked_shipyard_guns_need=0x7f07021c;

        public static final int sector_menu_docked_shipyard_guns_sale=0x7f07021d;

        public static final int sector_menu_docked_shipyard_military_armor=0x7f07022d;

        public static final int sector_menu_docked_shipyard_military_drydock=0x7f070231;

        public static final int sector_menu_docked_shipyard_military_guns=0x7f07022c;

        public static final int sector_menu_docked_shipyard_military_rename=0x7f070232;

        public static final int sector_menu_docked_shipyard_military_repair=0x7f070230;

        public static final int sector_menu_docked_shipyard_military_shuttle=0x7f07022f;

        public static final int sector_menu_docked_shipyard_military_torps=0x7f07022e;

        public static final int sector_menu_docked_shipyard_purchase_confirm=0x7f070247;

        public static final int sector_menu_docked_shipyard_rename=0x7f070227;

        public static final int sector_menu_docked_shipyard_rename_a=0x7f070226;

        public static final int sector_menu_docked_shipyard_rename_txt=0x7f070228;

        public static final int sector_menu_docked_shipyard_repair_engine=0x7f07020d;

        public static final int sector_menu_docked_shipyard_repair_engine_a=0x7f07020c;

        public static final int sector_menu_docked_shipyard_repair_engine_avail=0x7f070210;

        public static final int sector_menu_docked_shipyard_repair_engine_buy=0x7f07020e;

        public static final int sector_menu_docked_shipyard_repair_engine_need=0x7f07020f;

        public static final int sector_menu_docked_shipyard_repair_hull=0x7f070203;

        public static final int sector_menu_docked_shipyard_repair_hull_a=0x7f070202;

        public static final int sector_menu_docked_shipyard_repair_hull_avail=0x7f070206;

        public static final int sector_menu_docked_shipyard_repair_hull_buy=0x7f070204;

        public static final int sector_menu_docked_shipyard_repair_hull_need=0x7f070205;

        public static final int sector_menu_docked_shipyard_repair_solar=0x7f070208;

        public static final int sector_menu_docked_shipyard_repair_solar_a=0x7f070207;

        public static final int sector_menu_docked_shipyard_repair_solar_avail=0x7f07020b;

        public static final int sector_menu_docked_shipyard_repair_solar_buy=0x7f070209;

        public static final int sector_menu_docked_shipyard_repair_solar_need=0x7f07020a;

        public static final int sector_menu_docked_shipyard_sell_confirm=0x7f07022b;

        public static final int sector_menu_docked_shipyard_torps=0x7f07021f;

        public static final int sector_menu_docked_shipyard_torps_a=0x7f07021e;

        public static final int sector_menu_docked_shipyard_torps_need=0x7f070220;

        public static final int sector_menu_docked_shipyard_torps_sale=0x7f070221;

        public static final int sector_menu_docked_shipyard_trade=0x7f070215;

        public static final int sector_menu_docked_shipyard_trade_a=0x7f070214;

        public static final int sector_menu_docked_shipyard_trade_a_txt=0x7f070216;

        public static final int sector_menu_docked_shipyard_trade_confirm=0x7f070246;

        public static final int sector_menu_docked_shipyard_trade_menu=0x7f070218;

        public static final int sector_menu_docked_shipyard_trade_menu_a=0x7f070217;

        public static final int sector_menu_docked_shipyard_trade_menu_a_txt=0x7f070219;

        public static final int sector_menu_docked_shipyard_upgrade=0x7f070212;

        public static final int sector_menu_docked_shipyard_upgrade_a=0x7f070211;

        public static final int sector_menu_docked_shipyard_upgrade_confirm=0x7f070237;

        public static final int sector_menu_docked_shipyard_upgrade_txt=0x7f070213;

        public static final int sector_menu_docked_starport_desc=0x7f070200;

        public static final int sector_menu_docked_starport_desc_container=0x7f070187;

        public static final int sector_menu_docked_starport_menu=0x7f07017a;

        public static final int sector_menu_docked_starport_title=0x7f0700d0;

        public static final int sector_menu_landed_explore=0x7f07024b;

        public static final int sector_menu_landed_gather=0x7f07024a;

        public static final int sector_menu_landed_repair=0x7f070249;

        public static final int sector_menu_landed_stash=0x7f070248;

        public static final int sector_menu_military_blockade=0x7f070180;

        public static final int sector_menu_military_inspect=0x7f070181;

        public static final int sector_menu_military_search=0x7f07017f;

        public static final int sector_menu_new_ship_name=0x7f070234;

        public static final int sector_menu_status=0x7f070124;

        public static final int seekBar1=0x7f070143;

        public static final int show_sector_menu_docked_starport_desc=0x7f070182;

        public static final int solar_upgrade_desc=0x7f0702cd;

        public static final int solar_upgrade_image=0x7f0702cc;

        public static final int solar_upgrade_title=0x7f0702cb;

        public static final int south=0x7f0700e8;

        public static final int splash_title=0x7f07016a;

        public static final int stardock_desc=0x7f07018a;

        public static final int stardock_desc_title=0x7f070189;

        public static final int starport_upgrade_desc=0x7f070238;

        public static final int status_display_awards=0x7f0702ab;

        public static final int status_display_captain_desc=0x7f070267;

        public static final int status_display_captain_desc2=0x7f070268;

        public static final int status_display_captain_desc3=0x7f070269;

        public static final int status_display_captain_face=0x7f07026a;

        public static final int status_display_captain_title=0x7f070266;

        public static final int status_display_character_attributes_heading=0x7f07026e;

        public static final int status_display_character_bank=0x7f07012d;

        public static final int status_display_character_bank_label=0x7f070191;

        public static final int status_display_character_charisma=0x7f070133;

        public static final int status_display_character_conflict_button=0x7f07027f;

        public static final int status_display_character_experience=0x7f07012e;

        public static final int status_display_character_experience_button=0x7f070265;

        public static final int status_display_character_explorer=0x7f070138;

        public static final int status_display_character_gamediff=0x7f070130;

        public static final int status_display_character_health=0x7f07026c;

        public static final int status_display_character_intimidate=0x7f07013e;

        public static final int status_display_character_level=0x7f07012f;

        public static final int status_display_character_level_desc=0x7f070272;

        public static final int status_display_character_level_title=0x7f070131;

        public static final int status_display_character_name=0x7f07005f;

        public static final int status_display_character_negotiate=0x7f07013a;

        public static final int status_display_character_officer1=0x7f07028b;

        public static final int status_display_character_officer2=0x7f07028f;

        public static final int status_display_character_officer3=0x7f070295;

        public static final int status_display_character_pilot=0x7f070139;

        public static final int status_display_character_politics_clan_header=0x7f070282;

        public static final int status_display_character_politics_syn_header=0x7f070286;

        public static final int status_display_character_quickness=0x7f070135;

        public static final int status_display_character_rumors_button=0x7f07027e;

        public static final int status_display_character_skills_heading=0x7f070137;

        public static final int status_display_character_stats_heading=0x7f070132;

        public static final int status_display_character_stealth=0x7f07013c;

        public static final int status_display_character_strength=0x7f070136;

        public static final int status_display_character_tactics=0x7f07013b;

        public static final int status_display_character_warrior=0x7f07013d;

        public static final int status_display_character_wisdom=0x7f070134;

        public static final int status_display_conflicts_table=0x7f070270;

        public static final int status_display_contracts_table=0x7f070271;

        public static final int status_display_hold_map=0x7f070280;

        public static final int status_display_log_table=0x7f07028a;

        public static final int status_display_officer1_dismiss=0x7f07028e;

        public static final int status_display_officer1_speak=0x7f07028d;

        public static final int status_display_officer2_dismiss=0x7f070293;

        public static final int status_display_officer2_speak=0x7f070292;

        public static final int status_display_officer3_dismiss=0x7f070299;

        public static final int status_display_officer3_speak=0x7f070298;

        public static final int status_display_politics_clan_crim=0x7f070284;

        public static final int status_display_politics_clan_crim_badge=0x7f070283;

        public static final int status_display_politics_rank_table0=0x7f070285;

        public static final int status_display_politics_rank_table1=0x7f070289;

        public static final int status_display_politics_rep_table0=0x7f070281;

        public static final int status_display_politics_syn_crim=0x7f070288;

        public static final int status_display_politics_syn_crim_badge=0x7f070287;

        public static final int status_display_prices_table=0x7f07029c;

        public static final int status_display_rumors_table=0x7f07029e;

        public static final int status_display_score_table=0x7f07013f;

        public static final int status_display_sector_flag=0x7f070122;

        public static final int status_display_sector_planet=0x7f070048;

        public static final int status_display_ship_agile=0x7f07023f;

        public static final int status_display_ship_contracts=0x7f070263;

        public static final int status_display_ship_crew=0x7f070084;

        public static final int status_display_ship_crew_heading=0x7f0702ac;

        public static final int status_display_ship_engine=0x7f070080;

        public static final int status_display_ship_fuel_report_heading=0x7f0702b8;

        public static final int status_display_ship_green=0x7f070241;

        public static final int status_display_ship_guns=0x7f070088;

        public static final int status_display_ship_hold=0x7f070086;

        public static final int status_display_ship_hull=0x7f07007e;

        public static final int status_display_ship_hull_heading=0x7f0702b0;

        public static final int status_display_ship_log=0x7f070264;

        public static final int status_display_ship_max_crew=0x7f070085;

        public static final int status_display_ship_max_engine=0x7f070081;

        public static final int status_display_ship_max_guns=0x7f070089;

        public static final int status_display_ship_max_hold=0x7f070087;

        public static final int status_display_ship_max_hull=0x7f07007f;

        public static final int status_display_ship_max_solar=0x7f070083;

        public static final int status_display_ship_max_torp=0x7f07008b;

        public static final int status_display_ship_morale=0x7f0702ae;

        public static final int status_display_ship_morale_title=0x7f0702af;

        public static final int status_display_ship_name=0x7f07007d;

        public static final int status_display_ship_officers=0x7f0702aa;

        public static final int status_display_ship_red=0x7f070240;

        public static final int status_display_ship_resourece_report_heading=0x7f0702bc;

        public static final int status_display_ship_solar=0x7f070082;

        public static final int status_display_ship_speed=0x7f07023e;

        public static final int status_display_ship_status=0x7f070201;

        public static final int status_display_ship_torp=0x7f07008a;

        public static final int status_display_ship_upgrades=0x7f0702a9;

        public static final int status_display_turn=0x7f07012c;

        public static final int status_display_turn_date=0x7f070123;

        public static final int status_header_ship=0x7f070125;

        public static final int status_subheader=0x7f07026f;

        public static final int textVersion=0x7f070036;

        public static final int textView1=0x7f0700f1;

        public static final int textView2=0x7f070040;

        public static final int titleContainer=0x7f070035;

        public static final int toast_layout_root=0x7f070169;

        public static final int toast_planet=0x7f07016b;

        public static final int toast_text=0x7f07016d;

        public static final int torp_upgrade_desc=0x7f0702d0;

        public static final int torp_upgrade_image=0x7f0702cf;

        public static final int torp_upgrade_title=0x7f0702ce;

        public static final int trade_resource_desc=0x7f0701c6;

        public static final int txt_choice=0x7f0702d9;

        public static final int txt_date=0x7f07001e;

        public static final int txt_date_view=0x7f07014a;

        public static final int txt_encounter=0x7f070007;

        public static final int txt_load_game_details=0x7f0702d6;

        public static final int txt_load_game_title=0x7f0702d5;

        public static final int txt_new_game_bolded=0x7f0702dc;

        public static final int txt_new_game_details=0x7f0702db;

        public static final int txt_new_game_elite=0x7f0702dd;

        public static final int txt_new_game_title=0x7f0702da;

        public static final int txt_status_meter=0x7f070005;

        public static final int txt_status_rep=0x7f070006;

        public static final int txt_summary_view=0x7f070149;

        public static final int ui_overmap_huddetails=0x7f070148;

        public static final int ui_overmap_wind=0x7f07014b;

        public static final int up_armor_views=0x7f070239;

        public static final int upgrade_menuitem_container=0x7f07023a;

        public static final int upgrade_menuitem_lock=0x7f07023d;

        public static final int upgrade_menuitem_title=0x7f07023c;

        public static final int view_root=0x7f070000;

        public static final int vlp_newgame_flipper=0x7f07004a;

        public static final int webview=0x7f07011e;

        public static final int west=0x7f0700e3;

        public static final int widget44=0x7f070174;

        public static final int zone_buttons=0x7f070003;


}


    public static final class layout 
    {



        public static final int act_combat_gameover=0x7f030000;

        public static final int act_encounter=0x7f030001;

        public static final int act_main=0x7f030002;

        public static final int act_managegames=0x7f030003;

        public static final int act_managegames_export=0x7f030004;

        public static final int act_newgame=0x7f030005;

        public static final int award_item=0x7f030006;

        public static final int combat_menu=0x7f030007;

        public static final int combat_menu_defeat_death=0x7f030008;

        public static final int combat_menu_defeat_destroyed=0x7f030009;

        public static final int combat_menu_defeat_disgrace=0x7f03000a;

        public static final int combat_menu_defeat_executed=0x7f03000b;

        public static final int combat_menu_defeat_looted=0x7f03000c;

        public static final int combat_menu_defeat_prison=0x7f03000d;

        public static final int combat_menu_defeat_searched=0x7f03000e;

        public static final int combat_menu_victory=0x7f03000f;

        public static final int combat_menu_victory_cargo=0x7f030010;

        public static final int combat_mutiny=0x7f030011;

        public static final int contract_attempt=0x7f030012;

        public static final int contract_attempt_fail=0x7f030013;

        public static final int contract_attempt_victory=0x7f030014;

        public static final int contract_offer=0x7f030015;

        public static final int debug_game_engine=0x7f030016;

        public static final int diag_loadgame=0x7f030017;

        public static final int diag_minimap=0x7f030018;

        public static final int diag_minimap_seas=0x7f030019;

        public static final int diag_unloadgame=0x7f03001a;

        public static final int dpad_framelayout=0x7f03001b;

        public static final int empty=0x7f03001c;

        public static final int help_index=0x7f03001d;

        public static final int main_awards=0x7f03001e;

        public static final int main_awards_character=0x7f03001f;

        public static final int main_awards_menu=0x7f030020;

        public static final int main_header=0x7f030021;

        public static final int main_header_combat=0x7f030022;

        public static final int main_header_combat_defeat=0x7f030023;

        public static final int main_header_contract=0x7f030024;

        public static final int main_header_docked=0x7f030025;

        public static final int main_header_ship=0x7f030026;

        public static final int main_header_trade=0x7f030027;

        public static final int main_score_character=0x7f030028;

        public static final int main_scores=0x7f030029;

        public static final int main_scores_export=0x7f03002a;

        public static final int main_scrollmap=0x7f03002b;

        public static final int new_character=0x7f03002c;

        public static final int officer_advice=0x7f03002d;

        public static final int officer_offer=0x7f03002e;

        public static final int resource_item=0x7f03002f;

        public static final int rumor_offer=0x7f030030;

        public static final int screen_cinema_player=0x7f030031;

        public static final int sector_menu=0x7f030032;

        public static final int sector_menu_docked=0x7f030033;

        public static final int sector_menu_docked_exchange=0x7f030034;

        public static final int sector_menu_docked_exchange_trade=0x7f030035;

        public static final int sector_menu_docked_hall=0x7f030036;

        public static final int sector_menu_docked_hall_doctor=0x7f030037;

        public static final int sector_menu_docked_item=0x7f030038;

        public static final int sector_menu_docked_prince=0x7f030039;

        public static final int sector_menu_docked_prince_records=0x7f03003a;

        public static final int sector_menu_docked_starport=0x7f03003b;

        public static final int sector_menu_docked_starport_drydock=0x7f03003c;

        public static final int sector_menu_docked_starport_mil=0x7f03003d;

        public static final int sector_menu_docked_starport_rename=0x7f03003e;

        public static final int sector_menu_docked_startrader_upgrade=0x7f03003f;

        public static final int sector_menu_docked_startrader_upgrade_menu=0x7f030040;

        public static final int sector_menu_docked_startrader_upgrade_menuitem=0x7f030041;

        public static final int sector_menu_docked_startraders=0x7f030042;

        public static final int sector_menu_landed=0x7f030043;

        public static final int sector_menu_landed_explore=0x7f030044;

        public static final int sector_menu_landed_gather=0x7f030045;

        public static final int sector_menu_landed_repairs=0x7f030046;

        public static final int sector_menu_stash=0x7f030047;

        public static final int status_display_character=0x7f030048;

        public static final int status_display_conflicts=0x7f030049;

        public static final int status_display_contracts=0x7f03004a;

        public static final int status_display_experience=0x7f03004b;

        public static final int status_display_hold=0x7f03004c;

        public static final int status_display_log=0x7f03004d;

        public static final int status_display_officers=0x7f03004e;

        public static final int status_display_resource=0x7f03004f;

        public static final int status_display_rumors=0x7f030050;

        public static final int status_display_score=0x7f030051;

        public static final int status_display_ship=0x7f030052;

        public static final int status_display_upgrades=0x7f030053;

        public static final int toast=0x7f030054;

        public static final int toast_map_award=0x7f030055;

        public static final int toast_map_solar=0x7f030056;

        public static final int widget_choice_left=0x7f030057;

        public static final int widget_dialog_left=0x7f030058;

        public static final int widget_dialog_right=0x7f030059;

        public static final int widget_loadgame_game=0x7f03005a;

        public static final int widget_map_minimap_citizen=0x7f03005b;

        public static final int widget_newgame_story=0x7f03005c;

        public static final int zoom_scrollmap=0x7f03005d;


}



}
