/*
 * Builds fixed lookup tables that turn camera setting codes into drawable resource ids and display
 * strings for a live-view screen, and answers read-only queries against them. The constructor
 * fills every table through one private init method per setting group, and each public getter is a
 * single lookup in one table keyed by the raw setting code. Integer-valued tables hand back 0 for
 * an unknown code, String tables and LongSparseArray<Integer> tables hand back null. The one
 * method with logic of its own appends an aspect-ratio suffix to a still-image size label
 * depending on the model string passed in. No table is written after construction.
 */
package com.ao.pixpro.liveview.resourece_map;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.collection.LongSparseArray;

import com.ao.pixpro.R;

/**
 * Holds one pair or trio of maps per camera setting, where the same setting code is the key in
 * every map of the group. For example, movie profile 11 selects an HD icon, a 50p icon and the
 * label "1280x960 4:3 50p" across its three maps. A new code must therefore be added to each map
 * in its group, or the getters for that code will disagree.
 */
public class AoResMap4Common {
    /**
     * Horizontal and vertical option-strip backgrounds, keyed 2 through 6; each key picks the
     * background whose resource name ends in the same digit.
     */
    private SparseIntArray	m_OptionBg_H							= null;
    private SparseIntArray	m_OptionBg_V							= null;

    /**
     * Operation-mode tables share the keys 1 through 14: a plain icon, a drawable for the option
     * list and a mipmap for the focused option.
     */
    private SparseIntArray	m_OpModeIcon_NoBg						= null;
    private SparseIntArray	m_OpModeOptionIcon						= null;
    private SparseIntArray	m_OpModeOptionFocusIcon					= null;

    /**
     * Still-image size tables keyed 0 through 24. The icon map falls back to a placeholder image
     * for sizes without their own art, while the text map has a label for every key.
     */
    private SparseIntArray			m_CsSizeIcon_32dp				= null;
    private SparseArray<String>		m_CsSize_subContent				= null;
    /**
     * Movie tables are keyed by a long profile code and store boxed Integer values, so a missing
     * profile yields null rather than 0.
     */
    private LongSparseArray<Integer>	m_MovieSizeIcon_32dp			= null;
    private LongSparseArray<Integer>	m_MovieFrameIcon_32dp			= null;
    /**
     * Base label per movie profile, holding resolution, aspect ratio and frame rate in one string.
     */
    private LongSparseArray<String>		m_MovieSize_subContent			= null;

    /**
     * Four aspect-ratio icons keyed 0 through 3.
     */
    private SparseIntArray			m_AspectRatioIcon						= null;
    /**
     * Shutter-speed labels keyed 0 through 50, the only table here filled with put instead of
     * append.
     */
    private SparseArray<String>		m_Shutter_Content						= null;

    /**
     * White-balance icons keyed 0 through 19; most keys point at the same placeholder image.
     */
    private SparseIntArray			m_WBOptionIcon							= null;
    private SparseIntArray			m_WBOptionFocusIcon						= null;
    /**
     * Self-timer icons keyed 0 through 3.
     */
    private SparseIntArray			m_SelfTimeOptionIcon					= null;
    private SparseIntArray			m_SelfTimeOptionFocusIcon				= null;
    /**
     * ISO icons keyed 0 through 8.
     */
    private SparseIntArray			m_ISOOptionIcon							= null;
    private SparseIntArray			m_ISOOptionFocusIcon					= null;
    /**
     * Exposure-compensation icon and label share sparse keys from 0 to 60.
     */
    private SparseIntArray			m_EVOptionIcon							= null;
    private SparseArray<String>		m_EVOption_Content						= null;
    /**
     * Color-filter tables keyed 0L through 32L; the icon map uses boxed Integer values like the
     * movie tables.
     */
    private LongSparseArray<Integer>	m_ColorFilterIcon_32dp				= null;
    private LongSparseArray<String>		m_ColorFilter_subContent			= null;

    /**
     * Interval tables keyed by the interval number itself (1, 2, 5, 10, 30, 60), matching the
     * number in each label.
     */
    private SparseIntArray			m_TimeLapse_32dp							= null;
    private SparseArray<String>		m_TimeLapse_subContent						= null;

    /**
     * Every field starts null and is filled only here, so each getter depends on this constructor
     * having run. Each init method writes a disjoint set of fields and reads none of the others,
     * so the order of these calls carries no dependency.
     */
    public AoResMap4Common(){
        initOpMode();
        initCsSize();
        initMovieSize();
        initAspectRatio();
        initShutter();
        initOptionBg();
        initWB();
        initSelfTime();
        initISO();
        initEV();
        initColorFilter();
        initTimeLapse();
    }

    /**
     * Fills both background maps with the same five keys so that a key valid for one orientation
     * is valid for the other.
     */
    private void initOptionBg(){
        m_OptionBg_H							= new SparseIntArray();
        // SparseIntArray.append is the fast path when keys arrive in ascending order, as they do
        // here.
        m_OptionBg_H.append(2, 					R.mipmap.commonapp_leftright_button2);
        m_OptionBg_H.append(3, 					R.mipmap.commonapp_leftright_button3);
        m_OptionBg_H.append(4, 					R.mipmap.commonapp_leftright_button4);
        m_OptionBg_H.append(5, 					R.mipmap.commonapp_leftright_button5);
        m_OptionBg_H.append(6, 					R.mipmap.commonapp_leftright_button6);

        m_OptionBg_V							= new SparseIntArray();
        m_OptionBg_V.append(2, 					R.mipmap.commonapp_v_updown_button2);
        m_OptionBg_V.append(3, 					R.mipmap.commonapp_v_updown_button3);
        m_OptionBg_V.append(4, 					R.mipmap.commonapp_v_updown_button4);
        m_OptionBg_V.append(5, 					R.mipmap.commonapp_v_updown_button5);
        m_OptionBg_V.append(6, 					R.mipmap.commonapp_v_updown_button6);
    }

    /**
     * Looks up a horizontal background; a key outside 2 through 6 returns 0, which is never a
     * valid resource id, so callers can treat 0 as "no background".
     */
    public int GetIcon_OptionBackground_H(int _direction){
        return m_OptionBg_H.get(_direction);
    }
    /**
     * Vertical counterpart of the lookup above, with the same 2 through 6 key range and the same 0
     * result for other keys.
     */
    public int GetIcon_OptionBackground_V(int _direction){
        return m_OptionBg_V.get(_direction);
    }

    /**
     * Fills three maps that must stay in step: for any mode key, all three return the images of
     * the same mode.
     */
    private void initOpMode(){
        m_OpModeIcon_NoBg						= new SparseIntArray();
        // Keys are appended out of ascending order (1, 3, 2, 4 and later 13 before 7).
        // SparseIntArray.append then falls back to a normal insert, so the map ends up sorted and
        // lookups still work.
        m_OpModeIcon_NoBg.append(1, 			R.mipmap.commonapp_p);
        m_OpModeIcon_NoBg.append(3, 			R.mipmap.commonapp_s);
        m_OpModeIcon_NoBg.append(2, 			R.mipmap.commonapp_a);
        m_OpModeIcon_NoBg.append(4, 			R.mipmap.commonapp_m);
        m_OpModeIcon_NoBg.append(5, 			R.mipmap.commonapp_beauty);
        m_OpModeIcon_NoBg.append(6, 			R.mipmap.commonapp_ascn);
        m_OpModeIcon_NoBg.append(13, 			R.mipmap.commonapp_movie);
        m_OpModeIcon_NoBg.append(7, 			R.mipmap.commonapp_ae_bkt);
        // Key 8 maps to a generic placeholder image in all three maps instead of a mode-specific
        // one.
        m_OpModeIcon_NoBg.append(8, 			R.mipmap.commonapp_nopic3);
        m_OpModeIcon_NoBg.append(9, 			R.mipmap.commonapp_wdr);
        m_OpModeIcon_NoBg.append(10, 			R.mipmap.commonapp_hdr);
        // Keys 11 and 12 share the burst image here and in the other two maps, so the UI cannot
        // tell these two modes apart by icon.
        m_OpModeIcon_NoBg.append(11, 			R.mipmap.commonapp_burst);
        m_OpModeIcon_NoBg.append(12, 			R.mipmap.commonapp_burst);
        m_OpModeIcon_NoBg.append(14, 			R.mipmap.commonapp_loop);

        // Values in this map come from R.drawable, except key 8, which reuses the placeholder
        // mipmap also used by the plain-icon map.
        m_OpModeOptionIcon						= new SparseIntArray();
        m_OpModeOptionIcon.append(1, 			R.drawable.pixproapp_common_lv_opmode_option_p_click);
        m_OpModeOptionIcon.append(3, 			R.drawable.pixproapp_common_lv_opmode_option_s_click);
        m_OpModeOptionIcon.append(2, 			R.drawable.pixproapp_common_lv_opmode_option_a_click);
        m_OpModeOptionIcon.append(4, 			R.drawable.pixproapp_common_lv_opmode_option_m_click);
        m_OpModeOptionIcon.append(5, 			R.drawable.pixproapp_common_lv_opmode_option_beauty_click);
        m_OpModeOptionIcon.append(6, 			R.drawable.pixproapp_common_lv_opmode_option_ascn_click);
        m_OpModeOptionIcon.append(13, 			R.drawable.pixproapp_common_lv_opmode_option_movie_click);
        m_OpModeOptionIcon.append(7, 			R.drawable.pixproapp_common_lv_opmode_option_ae_bkt_click);
        m_OpModeOptionIcon.append(8, 			R.mipmap.commonapp_nopic3);
        m_OpModeOptionIcon.append(9, 			R.drawable.pixproapp_common_lv_opmode_option_wdr_click);
        m_OpModeOptionIcon.append(10, 			R.drawable.pixproapp_common_lv_opmode_option_hdr_click);
        m_OpModeOptionIcon.append(11, 			R.drawable.pixproapp_common_lv_opmode_option_burst_click);
        m_OpModeOptionIcon.append(12, 			R.drawable.pixproapp_common_lv_opmode_option_burst_click);
        m_OpModeOptionIcon.append(14, 			R.drawable.pixproapp_common_lv_opmode_option_loop_rec_click);

        // Focused-state images, all mipmaps; key 8 is again the placeholder, so a focused mode 8
        // looks the same as an unfocused one.
        m_OpModeOptionFocusIcon					= new SparseIntArray();
        m_OpModeOptionFocusIcon.append(1, 		R.mipmap.commonapp_hover_p);
        m_OpModeOptionFocusIcon.append(3, 		R.mipmap.commonapp_hover_s);
        m_OpModeOptionFocusIcon.append(2, 		R.mipmap.commonapp_hover_a);
        m_OpModeOptionFocusIcon.append(4, 		R.mipmap.commonapp_hover_m);
        m_OpModeOptionFocusIcon.append(5, 		R.mipmap.commonapp_hover_beauty);
        m_OpModeOptionFocusIcon.append(6, 		R.mipmap.commonapp_hover_ascn);
        m_OpModeOptionFocusIcon.append(13, 		R.mipmap.commonapp_hover_movie);
        m_OpModeOptionFocusIcon.append(7, 		R.mipmap.commonapp_hover_ae_bkt);
        m_OpModeOptionFocusIcon.append(8, 		R.mipmap.commonapp_nopic3);
        m_OpModeOptionFocusIcon.append(9, 		R.mipmap.commonapp_hover_wdr);
        m_OpModeOptionFocusIcon.append(10, 		R.mipmap.commonapp_hover_hdr);
        m_OpModeOptionFocusIcon.append(11, 		R.mipmap.commonapp_hover_burst);
        m_OpModeOptionFocusIcon.append(12, 		R.mipmap.commonapp_hover_burst);
        m_OpModeOptionFocusIcon.append(14, 		R.mipmap.commonapp_hover_loop);
    }

    /**
     * Returns 0 for any mode not among keys 1 through 14, including 0.
     */
    public int GetIcon_OpModeNoBg(int _opMode){
        return m_OpModeIcon_NoBg.get(_opMode);
    }
    /**
     * Same keys and the same 0 result for unknown modes as the plain-icon lookup.
     */
    public int GetIcon_OpModeOption(int _opMode){
        return m_OpModeOptionIcon.get(_opMode);
    }
    /**
     * Same keys and the same 0 result for unknown modes as the plain-icon lookup.
     */
    public int GetIcon_OpModeFocusOption(int _opMode){
        return m_OpModeOptionFocusIcon.get(_opMode);
    }


    /**
     * Keys 0 through 24 are contiguous, with key 0 standing for the VGA size and key n for the
     * label "nM" otherwise.
     */
    private void initCsSize(){
        m_CsSizeIcon_32dp						= new SparseIntArray();
        m_CsSizeIcon_32dp.append(0, R.mipmap.commonapp_vga);
        m_CsSizeIcon_32dp.append(1, R.mipmap.commonapp_1m);
        m_CsSizeIcon_32dp.append(2, R.mipmap.commonapp_2m);
        m_CsSizeIcon_32dp.append(3, R.mipmap.commonapp_3m);
        m_CsSizeIcon_32dp.append(4, R.mipmap.commonapp_4m);
        m_CsSizeIcon_32dp.append(5, R.mipmap.commonapp_5m);
        m_CsSizeIcon_32dp.append(6, R.mipmap.commonapp_6m);
        m_CsSizeIcon_32dp.append(7, R.mipmap.commonapp_7m);
        m_CsSizeIcon_32dp.append(8, R.mipmap.commonapp_8m);
        // Sizes 9, 11, 17, 19, 21, 22 and 23 share this placeholder icon, while their text labels
        // still name the real size.
        m_CsSizeIcon_32dp.append(9, R.mipmap.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(10, R.mipmap.commonapp_10m);
        m_CsSizeIcon_32dp.append(11, R.mipmap.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(12, R.mipmap.commonapp_12m);
        m_CsSizeIcon_32dp.append(13, R.mipmap.commonapp_13m);
        m_CsSizeIcon_32dp.append(14, R.mipmap.commonapp_14m);
        m_CsSizeIcon_32dp.append(15, R.mipmap.commonapp_15m);
        m_CsSizeIcon_32dp.append(16, R.mipmap.commonapp_16m);
        m_CsSizeIcon_32dp.append(17, R.mipmap.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(18, R.mipmap.commonapp_18m);
        m_CsSizeIcon_32dp.append(19, R.mipmap.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(20, R.mipmap.commonapp_20m);
        m_CsSizeIcon_32dp.append(21, R.mipmap.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(22, R.mipmap.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(23, R.mipmap.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(24, R.mipmap.commonapp_24m);

        // Every key 0 through 24 has a label here, so the text lookup in
        // GetString_CsSizeSubContent finds a base string for any size inside that range.
        m_CsSize_subContent						= new SparseArray<>();
        m_CsSize_subContent.append(0, "VGA");
        m_CsSize_subContent.append(1, "1M");
        m_CsSize_subContent.append(2, "2M");
        m_CsSize_subContent.append(3, "3M");
        m_CsSize_subContent.append(4, "4M");
        m_CsSize_subContent.append(5, "5M");
        m_CsSize_subContent.append(6, "6M");
        m_CsSize_subContent.append(7, "7M");
        m_CsSize_subContent.append(8, "8M");
        m_CsSize_subContent.append(9, "9M");
        m_CsSize_subContent.append(10, "10M");
        m_CsSize_subContent.append(11, "11M");
        m_CsSize_subContent.append(12, "12M");
        m_CsSize_subContent.append(13, "13M");
        m_CsSize_subContent.append(14, "14M");
        m_CsSize_subContent.append(15, "15M");
        m_CsSize_subContent.append(16, "16M");
        m_CsSize_subContent.append(17, "17M");
        m_CsSize_subContent.append(18, "18M");
        m_CsSize_subContent.append(19, "19M");
        m_CsSize_subContent.append(20, "20M");
        m_CsSize_subContent.append(21, "21M");
        m_CsSize_subContent.append(22, "22M");
        m_CsSize_subContent.append(23, "23M");
        m_CsSize_subContent.append(24, "24M");
    }

    /**
     * Returns 0 for sizes outside 0 through 24.
     */
    public int GetIcon_CsSize(int _csSize){
        return m_CsSizeIcon_32dp.get(_csSize);
    }
    /**
     * Builds the display label in two steps: it fetches the base text for the size, then appends
     * an aspect-ratio suffix for some sizes, sometimes only for certain model strings. _modelName
     * is read only for sizes 10, 14, 15 and 18, where it must be non-null because equals is called
     * on it. For other sizes any value, including null, is ignored.
     */
    public String GetString_CsSizeSubContent(int _csSize, String _modelName){
        // For a size outside 0 through 24 this is null. No case below matches such a size, so null
        // is returned unchanged.
        String result							= m_CsSize_subContent.get(_csSize);
        switch(_csSize)
        {
            // Size 2 always gets the 16:9 suffix, giving "2M 16:9" whatever the model.
            case 2:
                result += " 16:9";
                break;
            // Size 10 depends on the model: one model string gives "10M 1:1", two others give "10M
            // 16:9", and any other model leaves "10M" unchanged.
            case 10:
                if(_modelName.equals("DV136") == true)
                    result += " 1:1";
                else if(_modelName.equals("DV122") == true || _modelName.equals("DV822") == true)
                    result += " 16:9";
                break;
            // Size 12 always becomes "12M 16:9", independent of the model.
            case 12:
                result += " 16:9";
                break;
            // Size 14 becomes "14M 3:2" for four listed model strings split over two branches, and
            // stays "14M" for every other model.
            case 14:
                if(_modelName.equals("ML1") == true)
                    result += " 3:2";
                else if(_modelName.equals("MDC818") == true
                        || _modelName.equals("DC129W") == true || _modelName.equals("DC149") == true)
                    result += " 3:2";
                break;
            // Size 15 gets 16:9 only for the nine listed model strings. For example, "DC113"
            // yields "15M 16:9", while an unlisted model yields plain "15M".
            case 15:
                if(_modelName.equals("DC113") == true || _modelName.equals("DC169") == true
                        || _modelName.equals("DC365") == true || _modelName.equals("DC338") == true
                        || _modelName.equals("DC325") == true || _modelName.equals("DC185") == true
                        || _modelName.equals("DC186") == true || _modelName.equals("DC652") == true
                        || _modelName.equals("DC527") == true)
                    result += " 16:9";
                break;
            // Size 18 checks the same nine model strings as size 15, but appends 3:2 instead, so
            // "DC113" yields "18M 3:2".
            case 18:
                if(_modelName.equals("DC113") == true || _modelName.equals("DC169") == true
                        || _modelName.equals("DC365") == true || _modelName.equals("DC338") == true
                        || _modelName.equals("DC325") == true || _modelName.equals("DC185") == true
                        || _modelName.equals("DC186") == true || _modelName.equals("DC652") == true
                        || _modelName.equals("DC527") == true)
                    result += " 3:2";
                break;
        }
        // String concatenation makes a new String each time, so the stored base label in the map
        // is never modified.
        return result;
    }

    /**
     * Three maps share exactly the same 36 profile keys, added in the same order. A profile
     * present in only one or two maps would make the other getters fail or return null for it.
     */
    private void initMovieSize(){
        m_MovieSizeIcon_32dp					= new LongSparseArray<>();
        // Keys are appended grouped by resolution rather than in numeric order (0 to 8, then 26,
        // then 21 and so on). LongSparseArray.append falls back to a sorted insert for such keys,
        // so lookups are unaffected.
        m_MovieSizeIcon_32dp.append(0L, 		R.mipmap.commonapp_video_web);
        m_MovieSizeIcon_32dp.append(1L, 		R.mipmap.commonapp_video_web);
        m_MovieSizeIcon_32dp.append(2L, 		R.mipmap.commonapp_video_web);
        m_MovieSizeIcon_32dp.append(3L, 		R.mipmap.commonapp_video_web);
        m_MovieSizeIcon_32dp.append(4L, 		R.mipmap.commonapp_video_web);
        m_MovieSizeIcon_32dp.append(5L, 		R.mipmap.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(6L, 		R.mipmap.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(7L, 		R.mipmap.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(8L, 		R.mipmap.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(26L, 		R.mipmap.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(27L, 		R.mipmap.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(28L, 		R.mipmap.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(29L, 		R.mipmap.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(21L, 		R.mipmap.commonapp_video_fwvga);
        m_MovieSizeIcon_32dp.append(22L, 		R.mipmap.commonapp_video_fwvga);
        m_MovieSizeIcon_32dp.append(23L, 		R.mipmap.commonapp_video_fwvga);
        m_MovieSizeIcon_32dp.append(24L, 		R.mipmap.commonapp_video_fwvga);
        m_MovieSizeIcon_32dp.append(30L, 		R.mipmap.commonapp_video_hd);
        m_MovieSizeIcon_32dp.append(31L, 		R.mipmap.commonapp_video_hd);
        m_MovieSizeIcon_32dp.append(32L, 		R.mipmap.commonapp_video_hd);
        m_MovieSizeIcon_32dp.append(33L, 		R.mipmap.commonapp_video_hd);
        m_MovieSizeIcon_32dp.append(34L, 		R.mipmap.commonapp_video_fhd);
        m_MovieSizeIcon_32dp.append(35L, 		R.mipmap.commonapp_video_fhd);
        m_MovieSizeIcon_32dp.append(36L, 		R.mipmap.commonapp_video_fhd);
        m_MovieSizeIcon_32dp.append(37L, 		R.mipmap.commonapp_video_fhd);
        m_MovieSizeIcon_32dp.append(13L, 		R.mipmap.commonapp_video_1440);
        m_MovieSizeIcon_32dp.append(14L, 		R.mipmap.commonapp_video_1440);
        m_MovieSizeIcon_32dp.append(15L, 		R.mipmap.commonapp_video_1440);
        m_MovieSizeIcon_32dp.append(16L, 		R.mipmap.commonapp_video_1440);
        // Profiles 45 and 46 have icons of their own, and their labels below show only a 30p rate.
        m_MovieSizeIcon_32dp.append(45L, 		R.mipmap.commonapp_video_2k);
        m_MovieSizeIcon_32dp.append(46L, 		R.mipmap.commonapp_video_4k);
        m_MovieSizeIcon_32dp.append(41L, 		R.mipmap.commonapp_video_1440);
        m_MovieSizeIcon_32dp.append(39L, 		R.mipmap.commonapp_video_1072);
        m_MovieSizeIcon_32dp.append(10L, 		R.mipmap.commonapp_video_hd);
        m_MovieSizeIcon_32dp.append(11L, 		R.mipmap.commonapp_video_hd);
        m_MovieSizeIcon_32dp.append(20L, 		R.mipmap.commonapp_video_dvd);

        // Frame-rate icon per profile. Within each four-profile resolution group the keys run 15p,
        // 30p, 60p, 120p in key order, e.g. 30→15p, 31→30p, 32→60p, 33→120p.
        m_MovieFrameIcon_32dp					= new LongSparseArray<>();
        m_MovieFrameIcon_32dp.append(0L, 		R.mipmap.commonapp_15p);
        m_MovieFrameIcon_32dp.append(1L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(2L, 		R.mipmap.commonapp_60p);
        m_MovieFrameIcon_32dp.append(3L, 		R.mipmap.commonapp_120p);
        m_MovieFrameIcon_32dp.append(4L, 		R.mipmap.commonapp_240p);
        m_MovieFrameIcon_32dp.append(5L, 		R.mipmap.commonapp_15p);
        m_MovieFrameIcon_32dp.append(6L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(7L, 		R.mipmap.commonapp_60p);
        m_MovieFrameIcon_32dp.append(8L, 		R.mipmap.commonapp_120p);
        m_MovieFrameIcon_32dp.append(26L, 		R.mipmap.commonapp_15p);
        m_MovieFrameIcon_32dp.append(27L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(28L, 		R.mipmap.commonapp_60p);
        m_MovieFrameIcon_32dp.append(29L, 		R.mipmap.commonapp_120p);
        m_MovieFrameIcon_32dp.append(21L, 		R.mipmap.commonapp_15p);
        m_MovieFrameIcon_32dp.append(22L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(23L, 		R.mipmap.commonapp_60p);
        m_MovieFrameIcon_32dp.append(24L, 		R.mipmap.commonapp_120p);
        m_MovieFrameIcon_32dp.append(30L, 		R.mipmap.commonapp_15p);
        m_MovieFrameIcon_32dp.append(31L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(32L, 		R.mipmap.commonapp_60p);
        m_MovieFrameIcon_32dp.append(33L, 		R.mipmap.commonapp_120p);
        m_MovieFrameIcon_32dp.append(34L, 		R.mipmap.commonapp_15p);
        m_MovieFrameIcon_32dp.append(35L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(36L, 		R.mipmap.commonapp_60p);
        m_MovieFrameIcon_32dp.append(37L, 		R.mipmap.commonapp_120p);
        m_MovieFrameIcon_32dp.append(13L, 		R.mipmap.commonapp_15p);
        m_MovieFrameIcon_32dp.append(14L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(15L, 		R.mipmap.commonapp_60p);
        m_MovieFrameIcon_32dp.append(16L, 		R.mipmap.commonapp_120p);
        m_MovieFrameIcon_32dp.append(45L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(46L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(41L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(39L, 		R.mipmap.commonapp_30p);
        m_MovieFrameIcon_32dp.append(10L, 		R.mipmap.commonapp_30p);
        // Profile 11 is the only one mapped to the 50p icon, consistent with its label "1280x960
        // 4:3 50p".
        m_MovieFrameIcon_32dp.append(11L, 		R.mipmap.commonapp_50p);
        m_MovieFrameIcon_32dp.append(20L, 		R.mipmap.commonapp_120p);


        // The text repeats the frame rate shown by the frame-rate icon; for example, profile 20
        // gives a DVD-class size icon, a 120p icon and "640x360 16:9 120p".
        m_MovieSize_subContent					= new LongSparseArray<>();
        m_MovieSize_subContent.append(0L, 		"320x240 4:3 15p");
        m_MovieSize_subContent.append(1L, 		"320x240 4:3 30p");
        m_MovieSize_subContent.append(2L, 		"320x240 4:3 60p");
        m_MovieSize_subContent.append(3L, 		"320x240 4:3 120p");
        m_MovieSize_subContent.append(4L, 		"320x240 4:3 240p");
        m_MovieSize_subContent.append(5L, 		"640x480 4:3 15p");
        m_MovieSize_subContent.append(6L, 		"640x480 4:3 30p");
        m_MovieSize_subContent.append(7L, 		"640x480 4:3 60p");
        m_MovieSize_subContent.append(8L, 		"640x480 4:3 120p");
        m_MovieSize_subContent.append(26L, 		"720x480 16:9 15p");
        m_MovieSize_subContent.append(27L, 		"720x480 16:9 30p");
        m_MovieSize_subContent.append(28L, 		"720x480 16:9 60p");
        m_MovieSize_subContent.append(29L, 		"720x480 16:9 120p");
        m_MovieSize_subContent.append(21L, 		"848x480 16:9 15p");
        m_MovieSize_subContent.append(22L, 		"848x480 16:9 30p");
        m_MovieSize_subContent.append(23L, 		"848x480 16:9 60p");
        m_MovieSize_subContent.append(24L, 		"848x480 16:9 120p");
        m_MovieSize_subContent.append(30L, 		"1280x720 16:9 15p");
        m_MovieSize_subContent.append(31L, 		"1280x720 16:9 30p");
        m_MovieSize_subContent.append(32L, 		"1280x720 16:9 60p");
        m_MovieSize_subContent.append(33L, 		"1280x720 16:9 120p");
        m_MovieSize_subContent.append(34L, 		"FHD 16:9 15p");
        m_MovieSize_subContent.append(35L, 		"FHD 16:9 30p");
        m_MovieSize_subContent.append(36L, 		"FHD 16:9 60p");
        m_MovieSize_subContent.append(37L, 		"FHD 16:9 120p");
        m_MovieSize_subContent.append(13L, 		"1440x1080 4:3 15p");
        m_MovieSize_subContent.append(14L, 		"1440x1080 4:3 30p");
        m_MovieSize_subContent.append(15L, 		"1440x1080 4:3 60p");
        m_MovieSize_subContent.append(16L, 		"1440x1080 4:3 120p");
        m_MovieSize_subContent.append(45L, 		"2K 16:9 30p");
        m_MovieSize_subContent.append(46L, 		"4K 16:9 30p");
        m_MovieSize_subContent.append(41L, 		"1440x1440 1:1 30p");
        m_MovieSize_subContent.append(39L, 		"1072x1072 1:1 30p");
        m_MovieSize_subContent.append(10L, 		"1280x960 4:3 30p");
        m_MovieSize_subContent.append(11L, 		"1280x960 4:3 50p");
        m_MovieSize_subContent.append(20L, 		"640x360 16:9 120p");
    }

    /**
     * LongSparseArray.get returns null for an unknown profile, and unboxing that null into the int
     * return type throws NullPointerException. Callers must therefore pass only one of the 36
     * listed profiles.
     */
    public int GetIcon_MovieSize(long _profile){
        return m_MovieSizeIcon_32dp.get(_profile);
    }
    /**
     * Same precondition as GetIcon_MovieSize: an unlisted profile unboxes null and throws.
     */
    public int GetIcon_MovieFrameRate(long _profile){
        return m_MovieFrameIcon_32dp.get(_profile);
    }

    /**
     * Returns null for an unlisted profile instead of throwing, since no unboxing takes place.
     */
    public String GetString_MovieSizeSubContent(long _profile){
        return m_MovieSize_subContent.get(_profile);
    }

    /**
     * Keys 0 to 3 correspond to icons named for 4:3, 3:2, 16:9 and 1:1.
     */
    private void initAspectRatio(){
        m_AspectRatioIcon						= new SparseIntArray();
        m_AspectRatioIcon.append(0, 			R.mipmap.commonapp_4_3);
        m_AspectRatioIcon.append(1, 			R.mipmap.commonapp_3_2);
        m_AspectRatioIcon.append(2, 			R.mipmap.commonapp_16_9);
        m_AspectRatioIcon.append(3, 			R.mipmap.commonapp_1_1);
    }

    /**
     * Unknown ratios return 0.
     */
    public int GetIcon_AspectRatio(int _ar){
        return m_AspectRatioIcon.get(_ar);
    }

    /**
     * The labels use "1/x" for fractions of a second and an "s" suffix for whole or fractional
     * seconds.
     */
    private void initShutter(){
        m_Shutter_Content						= new SparseArray<>();
        // Keys 0 through 49 run from the shortest exposure (1/4000) to the longest (30s), so a
        // larger key within that range means a longer exposure.
        m_Shutter_Content.put(0, "1/4000");
        m_Shutter_Content.put(1, "1/2000");
        m_Shutter_Content.put(2, "1/1600");
        m_Shutter_Content.put(3, "1/1200");
        m_Shutter_Content.put(4, "1/1000");
        m_Shutter_Content.put(5, "1/800");
        m_Shutter_Content.put(6, "1/600");
        m_Shutter_Content.put(7, "1/500");
        m_Shutter_Content.put(8, "1/400");
        m_Shutter_Content.put(9, "1/320");
        m_Shutter_Content.put(10, "1/250");
        m_Shutter_Content.put(11, "1/200");
        m_Shutter_Content.put(12, "1/160");
        m_Shutter_Content.put(13, "1/125");
        m_Shutter_Content.put(14, "1/100");
        m_Shutter_Content.put(15, "1/80");
        m_Shutter_Content.put(16, "1/60");
        m_Shutter_Content.put(17, "1/50");
        m_Shutter_Content.put(18, "1/40");
        m_Shutter_Content.put(19, "1/30");
        m_Shutter_Content.put(20, "1/25");
        m_Shutter_Content.put(21, "1/20");
        m_Shutter_Content.put(22, "1/15");
        m_Shutter_Content.put(23, "1/13");
        m_Shutter_Content.put(24, "1/10");
        m_Shutter_Content.put(25, "1/8");
        m_Shutter_Content.put(26, "1/6");
        m_Shutter_Content.put(27, "1/5");
        m_Shutter_Content.put(28, "1/4");
        m_Shutter_Content.put(29, "1/3");
        m_Shutter_Content.put(30, "1/2.5");
        m_Shutter_Content.put(31, "1/2");
        m_Shutter_Content.put(32, "1/1.6");
        m_Shutter_Content.put(33, "1/1.3");
        // Key 34 is the first label written in seconds rather than as a fraction; every key above
        // it up to 49 follows the same "s" form.
        m_Shutter_Content.put(34, "1s");
        m_Shutter_Content.put(35, "1.3s");
        m_Shutter_Content.put(36, "1.5s");
        m_Shutter_Content.put(37, "2s");
        m_Shutter_Content.put(38, "2.5s");
        m_Shutter_Content.put(39, "3s");
        m_Shutter_Content.put(40, "4s");
        m_Shutter_Content.put(41, "5s");
        m_Shutter_Content.put(42, "6s");
        m_Shutter_Content.put(43, "8s");
        m_Shutter_Content.put(44, "10s");
        m_Shutter_Content.put(45, "13s");
        m_Shutter_Content.put(46, "15s");
        m_Shutter_Content.put(47, "20s");
        m_Shutter_Content.put(48, "25s");
        m_Shutter_Content.put(49, "30s");
        // Key 50 sits after the 30s entry, but its label is a fraction between keys 1 (1/2000) and
        // 2 (1/1600). Comparing keys therefore does not order exposures once 50 is involved.
        m_Shutter_Content.put(50, "1/1500");
    }
    /**
     * Returns null for codes outside 0 through 50.
     */
    public String GetString_Shutter(int _value){
        return m_Shutter_Content.get(_value);
    }


    /**
     * The two white-balance maps cover the same keys 0 through 19. Only keys 0 to 5, 7 and 13 have
     * dedicated images; the rest share a placeholder.
     */
    private void initWB(){
        m_WBOptionIcon							= new SparseIntArray();
        m_WBOptionIcon.append(0, 				R.drawable.pixproapp_common_lv_wb_option_awb_click);
        m_WBOptionIcon.append(1, 				R.drawable.pixproapp_common_lv_wb_option_daylight_click);
        m_WBOptionIcon.append(2, 				R.drawable.pixproapp_common_lv_wb_option_cloudy_click);
        m_WBOptionIcon.append(3, 				R.drawable.pixproapp_common_lv_wb_option_shadow_click);
        m_WBOptionIcon.append(4, 				R.drawable.pixproapp_common_lv_wb_option_cwf_click);
        m_WBOptionIcon.append(5, 				R.drawable.pixproapp_common_lv_wb_option_fluorecent_click);
        // Keys 6, 8 to 12 and 14 to 19 all resolve to this same placeholder in both maps.
        m_WBOptionIcon.append(6, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(7, 				R.drawable.pixproapp_common_lv_wb_option_incandescent_click);
        m_WBOptionIcon.append(8, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(9, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(10, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(11, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(12, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(13, 				R.drawable.pixproapp_common_lv_wb_option_water_click);
        m_WBOptionIcon.append(14, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(15, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(16, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(17, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(18, 				R.mipmap.commonapp_nopic3);
        m_WBOptionIcon.append(19, 				R.mipmap.commonapp_nopic3);

        // Focused variants use mipmaps and line up key for key with the option drawables above.
        m_WBOptionFocusIcon						= new SparseIntArray();
        m_WBOptionFocusIcon.append(0, 			R.mipmap.commonapp_wb_hover_awb);
        m_WBOptionFocusIcon.append(1, 			R.mipmap.commonapp_wb_hover_daylight);
        m_WBOptionFocusIcon.append(2, 			R.mipmap.commonapp_wb_hover_cloudy);
        m_WBOptionFocusIcon.append(3, 			R.mipmap.commonapp_wb_hover_shadow);
        m_WBOptionFocusIcon.append(4, 			R.mipmap.commonapp_wb_hover_cwf);
        m_WBOptionFocusIcon.append(5, 			R.mipmap.commonapp_wb_hover_fluorecent);
        m_WBOptionFocusIcon.append(6, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(7, 			R.mipmap.commonapp_wb_hover_incandescent);
        m_WBOptionFocusIcon.append(8, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(9, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(10, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(11, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(12, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(13, 			R.mipmap.commonapp_wb_hover_water);
        m_WBOptionFocusIcon.append(14, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(15, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(16, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(17, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(18, 			R.mipmap.commonapp_nopic3);
        m_WBOptionFocusIcon.append(19, 			R.mipmap.commonapp_nopic3);

    }

    /**
     * Codes outside 0 through 19 return 0.
     */
    public int GetIcon_WBOption(int _wb){
        return m_WBOptionIcon.get(_wb);
    }
    /**
     * Codes outside 0 through 19 return 0, as in the unfocused lookup.
     */
    public int GetIcon_WBFocusOption(int _wb){
        return m_WBOptionFocusIcon.get(_wb);
    }


    /**
     * Option drawables and focused mipmaps both cover keys 0 through 3.
     */
    private void initSelfTime(){
        m_SelfTimeOptionIcon					= new SparseIntArray();
        m_SelfTimeOptionIcon.append(0, 			R.drawable.pixproapp_common_lv_selftimer_option_off_click);
        m_SelfTimeOptionIcon.append(1, 			R.drawable.pixproapp_common_lv_selftimer_option_2s_click);
        m_SelfTimeOptionIcon.append(2, 			R.drawable.pixproapp_common_lv_selftimer_option_10s_click);
        m_SelfTimeOptionIcon.append(3, 			R.drawable.pixproapp_common_lv_selftimer_option_smile_click);

        m_SelfTimeOptionFocusIcon				= new SparseIntArray();
        m_SelfTimeOptionFocusIcon.append(0, 	R.mipmap.commonapp_selftimer_hover_off);
        m_SelfTimeOptionFocusIcon.append(1, 	R.mipmap.commonapp_selftimer_hover_2sec);
        m_SelfTimeOptionFocusIcon.append(2, 	R.mipmap.commonapp_selftimer_hover_10sec);
        m_SelfTimeOptionFocusIcon.append(3, 	R.mipmap.commonapp_selftimer_hover_face);
    }

    /**
     * Returns 0 for codes other than 0 through 3.
     */
    public int GetIcon_SelfTimeOption(int _opt){
        return m_SelfTimeOptionIcon.get(_opt);
    }
    /**
     * Returns 0 for codes other than 0 through 3.
     */
    public int GetIcon_SelfTimeFocusOption(int _opt){
        return m_SelfTimeOptionFocusIcon.get(_opt);
    }

    /**
     * Keys 0 through 8 run from the automatic setting up through the numeric ISO steps in
     * ascending order, in both maps.
     */
    private void initISO(){
        m_ISOOptionIcon							= new SparseIntArray();
        m_ISOOptionIcon.append(0, 				R.drawable.pixproapp_common_lv_iso_option_auto_click);
        m_ISOOptionIcon.append(1, 				R.drawable.pixproapp_common_lv_iso_option_100_click);
        m_ISOOptionIcon.append(2, 				R.drawable.pixproapp_common_lv_iso_option_200_click);
        m_ISOOptionIcon.append(3, 				R.drawable.pixproapp_common_lv_iso_option_400_click);
        m_ISOOptionIcon.append(4, 				R.drawable.pixproapp_common_lv_iso_option_800_click);
        m_ISOOptionIcon.append(5, 				R.drawable.pixproapp_common_lv_iso_option_1600_click);
        m_ISOOptionIcon.append(6, 				R.drawable.pixproapp_common_lv_iso_option_3200_click);
        m_ISOOptionIcon.append(7, 				R.drawable.pixproapp_common_lv_iso_option_6400_click);
        m_ISOOptionIcon.append(8, 				R.drawable.pixproapp_common_lv_iso_option_12800_click);

        m_ISOOptionFocusIcon					= new SparseIntArray();
        m_ISOOptionFocusIcon.append(0, 			R.mipmap.commonapp_iso_hover_auto);
        m_ISOOptionFocusIcon.append(1, 			R.mipmap.commonapp_iso_hover_100);
        m_ISOOptionFocusIcon.append(2, 			R.mipmap.commonapp_iso_hover_200);
        m_ISOOptionFocusIcon.append(3, 			R.mipmap.commonapp_iso_hover_400);
        m_ISOOptionFocusIcon.append(4, 			R.mipmap.commonapp_iso_hover_800);
        m_ISOOptionFocusIcon.append(5, 			R.mipmap.commonapp_iso_hover_1600);
        m_ISOOptionFocusIcon.append(6, 			R.mipmap.commonapp_iso_hover_3200);
        m_ISOOptionFocusIcon.append(7, 			R.mipmap.commonapp_iso_hover_6400);
        m_ISOOptionFocusIcon.append(8, 			R.mipmap.commonapp_iso_hover_12800);
    }

    /**
     * Codes outside 0 through 8 return 0.
     */
    public int GetIcon_ISOOption(int _opt){
        return m_ISOOptionIcon.get(_opt);
    }
    /**
     * Codes outside 0 through 8 return 0.
     */
    public int GetIcon_ISOFocusOption(int _opt){
        return m_ISOOptionFocusIcon.get(_opt);
    }

    /**
     * The key is the compensation value times ten, rounded, plus 30. For example, +0.7 gives 7 +
     * 30 = 37, and -2.3 gives -23 + 30 = 7. The 19 keys thus cover -3.0 to +3.0 in thirds of a
     * step.
     */
    private void initEV(){
        m_EVOptionIcon							= new SparseIntArray();
        m_EVOptionIcon.append(0, 				R.drawable.pixproapp_common_lv_ev_option_n30_click);
        m_EVOptionIcon.append(3, 				R.drawable.pixproapp_common_lv_ev_option_n27_click);
        m_EVOptionIcon.append(7, 				R.drawable.pixproapp_common_lv_ev_option_n23_click);
        m_EVOptionIcon.append(10, 				R.drawable.pixproapp_common_lv_ev_option_n20_click);
        m_EVOptionIcon.append(13, 				R.drawable.pixproapp_common_lv_ev_option_n17_click);
        m_EVOptionIcon.append(17, 				R.drawable.pixproapp_common_lv_ev_option_n13_click);
        m_EVOptionIcon.append(20, 				R.drawable.pixproapp_common_lv_ev_option_n10_click);
        m_EVOptionIcon.append(23, 				R.drawable.pixproapp_common_lv_ev_option_n07_click);
        m_EVOptionIcon.append(27, 				R.drawable.pixproapp_common_lv_ev_option_n03_click);
        // Key 30 is the zero point of the offset: anything below it is negative compensation and
        // anything above it positive.
        m_EVOptionIcon.append(30, 				R.drawable.pixproapp_common_lv_ev_option_00_click);
        m_EVOptionIcon.append(33, 				R.drawable.pixproapp_common_lv_ev_option_p03_click);
        m_EVOptionIcon.append(37, 				R.drawable.pixproapp_common_lv_ev_option_p07_click);
        m_EVOptionIcon.append(40, 				R.drawable.pixproapp_common_lv_ev_option_p10_click);
        m_EVOptionIcon.append(43, 				R.drawable.pixproapp_common_lv_ev_option_p13_click);
        m_EVOptionIcon.append(47, 				R.drawable.pixproapp_common_lv_ev_option_p17_click);
        m_EVOptionIcon.append(50, 				R.drawable.pixproapp_common_lv_ev_option_p20_click);
        m_EVOptionIcon.append(53, 				R.drawable.pixproapp_common_lv_ev_option_p23_click);
        m_EVOptionIcon.append(57, 				R.drawable.pixproapp_common_lv_ev_option_p27_click);
        m_EVOptionIcon.append(60, 				R.drawable.pixproapp_common_lv_ev_option_p30_click);

        // Labels follow the same key scheme, so the icon and the text for one key always show the
        // same value.
        m_EVOption_Content						= new SparseArray<>();
        m_EVOption_Content.append(0, 			"-3.0");
        m_EVOption_Content.append(3, 			"-2.7");
        m_EVOption_Content.append(7, 			"-2.3");
        m_EVOption_Content.append(10, 			"-2.0");
        m_EVOption_Content.append(13, 			"-1.7");
        m_EVOption_Content.append(17, 			"-1.3");
        m_EVOption_Content.append(20, 			"-1.0");
        m_EVOption_Content.append(23, 			"-0.7");
        m_EVOption_Content.append(27, 			"-0.3");
        m_EVOption_Content.append(30, 			"+0.0");
        m_EVOption_Content.append(33, 			"+0.3");
        m_EVOption_Content.append(37, 			"+0.7");
        m_EVOption_Content.append(40, 			"+1.0");
        m_EVOption_Content.append(43, 			"+1.3");
        m_EVOption_Content.append(47, 			"+1.7");
        m_EVOption_Content.append(50, 			"+2.0");
        m_EVOption_Content.append(53, 			"+2.3");
        m_EVOption_Content.append(57, 			"+2.7");
        m_EVOption_Content.append(60, 			"+3.0");
    }

    /**
     * A key between two steps, such as 31, is not stored and returns 0.
     */
    public int GetIcon_EVOption(int _ev){
        return m_EVOptionIcon.get(_ev);
    }
    /**
     * A key between two steps, such as 31, returns null.
     */
    public String GetString_EVOptionContent(int _ev){
        return m_EVOption_Content.get(_ev);
    }

    /**
     * Both maps cover keys 0L through 32L, each key naming one filter in the text map.
     */
    private void initColorFilter(){
        m_ColorFilterIcon_32dp					= new LongSparseArray<>();
        m_ColorFilterIcon_32dp.append(0L, 		R.mipmap.commonapp_nopic_96_3);
        // Keys 1 and 3 are the only filters with dedicated icons; every other key shows the shared
        // placeholder.
        m_ColorFilterIcon_32dp.append(1L, 		R.mipmap.commonapp_color_black);
        m_ColorFilterIcon_32dp.append(2L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(3L, 		R.mipmap.commonapp_color_vivid);
        m_ColorFilterIcon_32dp.append(4L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(5L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(6L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(7L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(8L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(9L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(10L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(11L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(12L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(13L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(14L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(15L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(16L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(17L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(18L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(19L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(20L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(21L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(22L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(23L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(24L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(25L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(26L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(27L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(28L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(29L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(30L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(31L, 		R.mipmap.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(32L, 		R.mipmap.commonapp_nopic_96_3);

        // Every key 0 through 32 has a name here, so the text lookup succeeds for the full range.
        m_ColorFilter_subContent				= new LongSparseArray<>();
        m_ColorFilter_subContent.append(0L, 	"NORMAL");
        m_ColorFilter_subContent.append(1L, 	"BW");
        m_ColorFilter_subContent.append(2L, 	"SEPIA");
        m_ColorFilter_subContent.append(3L, 	"VIVID");
        m_ColorFilter_subContent.append(4L, 	"CYANOTYPE");
        m_ColorFilter_subContent.append(5L, 	"WEAK");
        m_ColorFilter_subContent.append(6L, 	"STRONG");
        m_ColorFilter_subContent.append(7L, 	"LOW_GREEN");
        m_ColorFilter_subContent.append(8L, 	"PARTIAL_RED");
        m_ColorFilter_subContent.append(9L, 	"PARTIAL_YELLOW");
        m_ColorFilter_subContent.append(10L, 	"PARTIAL_BLUE");
        m_ColorFilter_subContent.append(11L, 	"PARTIAL_GREEN");
        m_ColorFilter_subContent.append(12L, 	"5_POINT_DOWN");
        m_ColorFilter_subContent.append(13L, 	"10_POINT_DOWN");
        m_ColorFilter_subContent.append(14L, 	"POP_ART");
        m_ColorFilter_subContent.append(15L, 	"PIN_HOLE");
        m_ColorFilter_subContent.append(16L, 	"FISH_EYE");
        m_ColorFilter_subContent.append(17L, 	"SKETCH");
        m_ColorFilter_subContent.append(18L, 	"SOFT_FOCUS");
        m_ColorFilter_subContent.append(19L, 	"PUNKSTYLE");
        m_ColorFilter_subContent.append(20L, 	"SPARKLE");
        m_ColorFilter_subContent.append(21L, 	"WATER_COLOR");
        m_ColorFilter_subContent.append(22L, 	"REFLECTION");
        m_ColorFilter_subContent.append(23L, 	"MINIATURE");
        m_ColorFilter_subContent.append(24L, 	"FRAGMENT");
        m_ColorFilter_subContent.append(25L, 	"DRAMATIC_TONE");
        m_ColorFilter_subContent.append(26L, 	"PEPPER_SALT");
        m_ColorFilter_subContent.append(27L, 	"COLDGREEN");
        m_ColorFilter_subContent.append(28L, 	"WARMING");
        m_ColorFilter_subContent.append(29L, 	"JAPANESESTYLE");
        m_ColorFilter_subContent.append(30L, 	"NEGATIVECAMPING");
        m_ColorFilter_subContent.append(31L, 	"CREATIVEJIGSAW1");
        m_ColorFilter_subContent.append(32L, 	"CREATIVEJIGSAW2");
    }
    /**
     * As with the movie icons, an unknown filter makes get return null, and unboxing it to int
     * throws NullPointerException.
     */
    public int GetIcon_ColorFilter(long _cf){
        return m_ColorFilterIcon_32dp.get(_cf);
    }
    /**
     * Returns null for an unknown filter instead of throwing.
     */
    public String GetString_ColorFilterSubContent(long _cf){
        return m_ColorFilter_subContent.get(_cf);
    }


    /**
     * Both maps use the same six interval keys, each key being the number of seconds shown in its
     * label.
     */
    private void initTimeLapse(){
        m_TimeLapse_32dp						= new SparseIntArray();
        m_TimeLapse_32dp.append(1, 				R.mipmap.commonapp_interval_1sec_menu);
        m_TimeLapse_32dp.append(2, 				R.mipmap.commonapp_interval_2sec_menu);
        m_TimeLapse_32dp.append(5, 				R.mipmap.commonapp_interval_5sec_menu);
        m_TimeLapse_32dp.append(10, 			R.mipmap.commonapp_interval_10sec_menu);
        m_TimeLapse_32dp.append(30, 			R.mipmap.commonapp_interval_30sec_menu);
        m_TimeLapse_32dp.append(60, 			R.mipmap.commonapp_interval_60sec_menu);

        m_TimeLapse_subContent					= new SparseArray<>();
        m_TimeLapse_subContent.append(1, 		"1sec");
        m_TimeLapse_subContent.append(2, 		"2sec");
        m_TimeLapse_subContent.append(5, 		"5sec");
        m_TimeLapse_subContent.append(10, 		"10sec");
        m_TimeLapse_subContent.append(30, 		"30sec");
        m_TimeLapse_subContent.append(60, 		"60sec");
    }

    /**
     * Any interval not among 1, 2, 5, 10, 30 and 60 returns 0, e.g. 3 returns 0.
     */
    public int GetIcon_TimeLapse(int _interval){
        return m_TimeLapse_32dp.get(_interval);
    }
    /**
     * Any interval not among the six keys returns null.
     */
    public String GetString_TimeLapseSubContent(int _interval){
        return m_TimeLapse_subContent.get(_interval);
    }

}
