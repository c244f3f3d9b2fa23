/*
 * Holds fixed lookup tables that turn numeric setting codes into drawable resource IDs and display
 * strings for option lists: operating mode, still image size, movie size and frame rate, aspect
 * ratio, shutter speed, white balance, self-timer, ISO, exposure value, color filter and
 * time-lapse interval. The constructor fills every table once through the private init methods,
 * and each public getter is then a single lookup in one table with no further state change. Many
 * families use single-bit keys (0x1, 0x2, 0x4 ...), while aspect ratio, shutter, self-timer, ISO,
 * EV, time-lapse and option backgrounds use small plain integers. Movie size and color filter have
 * keys at bit 31 and above, so they use LongSparseArray and take long keys.
 */
package com.fenveno.pixproapp_common_liveview.resourece_map;

import android.support.v4.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.jkimaging.pixproremoteviewer.R;

/**
 * Nothing here is static, so each construction allocates every table again; callers that want a
 * single copy must keep and share the instance themselves.
 */
public class Aof_ResourceMap_CommonType
{
    /**
     * Horizontal and vertical background tables, keyed only by the integers 2 through 6; both
     * tables use the same key set.
     */
    private SparseIntArray m_OptionBg_H       = null;
    private SparseIntArray m_OptionBg_V       = null;
    /**
     * These three operating-mode tables share the same 14 single-bit keys, 0x1 through 0x2000, so
     * a code present in one table is present in all three.
     */
    private SparseIntArray m_OpModeIcon_NoBg  = null;
    private SparseIntArray m_OpModeOptionIcon = null;
    private SparseIntArray m_OpModeOptionFocusIcon = null;
    /**
     * Icon and label tables for still image size share the same 25 single-bit keys, 0x1 through
     * 0x01000000.
     */
    private SparseIntArray m_CsSizeIcon_32dp = null;
    private SparseArray<String> m_CsSize_subContent = null;
    /**
     * The three movie tables share 36 single-bit long keys, bit 0 through bit 35, which is why
     * they cannot be int-keyed like the other tables.
     */
    private LongSparseArray<Integer> m_MovieSizeIcon_32dp = null;
    private LongSparseArray<Integer> m_MovieFrameIcon_32dp = null;
    private LongSparseArray<String> m_MovieSize_subContent = null;
    /**
     * Unlike its siblings this field is package-private, so other classes in this package can read
     * or replace the table directly rather than only through getIcon_AspectRatio.
     */
    SparseIntArray m_AspectRatioIcon = null;
    /**
     * Shutter labels keyed by a dense index 0 to 50 rather than by bit flags.
     */
    private SparseArray<String> m_Shutter_Content = null;
    /**
     * Normal and focused white-balance icons, keyed by the same set of int bit flags.
     */
    private SparseIntArray m_WBOptionIcon      = null;
    private SparseIntArray m_WBOptionFocusIcon = null;
    private SparseIntArray m_SelfTimeOptionIcon      = null;
    private SparseIntArray m_SelfTimeOptionFocusIcon = null;
    /**
     * ISO icons keyed by a dense index 0 to 8, with normal and focused variants sharing keys.
     */
    private SparseIntArray m_ISOOptionIcon      = null;
    private SparseIntArray m_ISOOptionFocusIcon = null;
    /**
     * EV icon and label tables share the dense index 0 to 18, where index 9 is the zero point.
     */
    private SparseIntArray m_EVOptionIcon                 = null;
    private SparseArray<String> m_EVOption_Content = null;
    /**
     * Color-filter tables share 33 single-bit long keys, bit 0 through bit 32.
     */
    private LongSparseArray<Integer> m_ColorFilterIcon_32dp              = null;
    private LongSparseArray<String> m_ColorFilter_subContent           = null;
    /**
     * Time-lapse tables are keyed by the interval value itself rather than by an index or bit.
     */
    private SparseIntArray m_TimeLapse_32dp = null;
    private SparseArray<String> m_TimeLapse_subContent = null;

    /**
     * Each init method writes only its own fields and reads none of the others, so the call order
     * here has no effect. Every getter dereferences a field that stays null until its init method
     * runs, so any new table needs its init call added here or its getter will throw.
     */
    public Aof_ResourceMap_CommonType()
    {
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
     * Only keys 2 through 6 are filled. The keys are appended in ascending order, which lets
     * SparseIntArray.append add each entry at the end without a sorted insert.
     */
    private void initOptionBg()
    {
        m_OptionBg_H = new SparseIntArray();
        m_OptionBg_H.append(2, R.drawable.commonapp_leftright_button2);
        m_OptionBg_H.append(3, R.drawable.commonapp_leftright_button3);
        m_OptionBg_H.append(4, R.drawable.commonapp_leftright_button4);
        m_OptionBg_H.append(5, R.drawable.commonapp_leftright_button5);
        m_OptionBg_H.append(6, R.drawable.commonapp_leftright_button6);

        m_OptionBg_V = new SparseIntArray();
        m_OptionBg_V.append(2, R.drawable.commonapp_v_updown_button2);
        m_OptionBg_V.append(3, R.drawable.commonapp_v_updown_button3);
        m_OptionBg_V.append(4, R.drawable.commonapp_v_updown_button4);
        m_OptionBg_V.append(5, R.drawable.commonapp_v_updown_button5);
        m_OptionBg_V.append(6, R.drawable.commonapp_v_updown_button6);
    }

    /**
     * SparseIntArray.get returns 0 for a missing key, so a key such as 1 or 7 yields 0 rather than
     * a drawable ID; callers must treat 0 as no resource.
     */
    public int getIcon_OptionBackground_H(int key)
    {
        return m_OptionBg_H.get(key);
    }

    /**
     * Same rule as the horizontal table: only 2 through 6 give a drawable, anything else returns
     * 0.
     */
    public int getIcon_OptionBackground_V(int key)
    {
        return m_OptionBg_V.get(key);
    }

    /**
     * Each key is exactly one bit. Keys 0x800 and 0x1000 map to the same burst drawable in all
     * three tables, and 0x100 maps to the commonapp_nopic3 drawable in all three, so those codes
     * are not distinguishable by icon.
     */
    private void initOpMode()
    {
        m_OpModeIcon_NoBg = new SparseIntArray();
        m_OpModeIcon_NoBg.append(0x00000001, R.drawable.commonapp_p);
        m_OpModeIcon_NoBg.append(0x00000002, R.drawable.commonapp_s);
        m_OpModeIcon_NoBg.append(0x00000004, R.drawable.commonapp_a);
        m_OpModeIcon_NoBg.append(0x00000008, R.drawable.commonapp_m);
        m_OpModeIcon_NoBg.append(0x00000010, R.drawable.commonapp_beauty);
        m_OpModeIcon_NoBg.append(0x00000020, R.drawable.commonapp_ascn);
        m_OpModeIcon_NoBg.append(0x00000040, R.drawable.commonapp_movie);
        m_OpModeIcon_NoBg.append(0x00000080, R.drawable.commonapp_ae_bkt);
        m_OpModeIcon_NoBg.append(0x00000100, R.drawable.commonapp_nopic3);
        m_OpModeIcon_NoBg.append(0x00000200, R.drawable.commonapp_wdr);
        m_OpModeIcon_NoBg.append(0x00000400, R.drawable.commonapp_hdr);
        m_OpModeIcon_NoBg.append(0x00000800, R.drawable.commonapp_burst);
        m_OpModeIcon_NoBg.append(0x00001000, R.drawable.commonapp_burst);
        m_OpModeIcon_NoBg.append(0x00002000, R.drawable.commonapp_loop);


        // Same keys as the plain table above; the values are the drawables used when the mode
        // appears as a selectable option.
        m_OpModeOptionIcon = new SparseIntArray();
        m_OpModeOptionIcon.append(0x00000001, R.drawable.pixproapp_common_lv_opmode_option_p_click);
        m_OpModeOptionIcon.append(0x00000002, R.drawable.pixproapp_common_lv_opmode_option_s_click);
        m_OpModeOptionIcon.append(0x00000004, R.drawable.pixproapp_common_lv_opmode_option_a_click);
        m_OpModeOptionIcon.append(0x00000008, R.drawable.pixproapp_common_lv_opmode_option_m_click);
        m_OpModeOptionIcon.append(0x00000010, R.drawable.pixproapp_common_lv_opmode_option_beauty_click);
        m_OpModeOptionIcon.append(0x00000020, R.drawable.pixproapp_common_lv_opmode_option_ascn_click);
        m_OpModeOptionIcon.append(0x00000040, R.drawable.pixproapp_common_lv_opmode_option_movie_click);
        m_OpModeOptionIcon.append(0x00000080, R.drawable.pixproapp_common_lv_opmode_option_ae_bkt_click);
        m_OpModeOptionIcon.append(0x00000100, R.drawable.commonapp_nopic3);
        m_OpModeOptionIcon.append(0x00000200, R.drawable.pixproapp_common_lv_opmode_option_wdr_click);
        m_OpModeOptionIcon.append(0x00000400, R.drawable.pixproapp_common_lv_opmode_option_hdr_click);
        m_OpModeOptionIcon.append(0x00000800, R.drawable.pixproapp_common_lv_opmode_option_burst_click);
        m_OpModeOptionIcon.append(0x00001000, R.drawable.pixproapp_common_lv_opmode_option_burst_click);
        m_OpModeOptionIcon.append(0x00002000, R.drawable.pixproapp_common_lv_opmode_option_loop_rec_click);

        // Focused-state counterpart with the same keys; keeping the three tables aligned key by
        // key is what lets a caller switch between plain, option and focused icons for one code.
        m_OpModeOptionFocusIcon = new SparseIntArray();
        m_OpModeOptionFocusIcon.append(0x00000001, R.drawable.commonapp_hover_p);
        m_OpModeOptionFocusIcon.append(0x00000002, R.drawable.commonapp_hover_s);
        m_OpModeOptionFocusIcon.append(0x00000004, R.drawable.commonapp_hover_a);
        m_OpModeOptionFocusIcon.append(0x00000008, R.drawable.commonapp_hover_m);
        m_OpModeOptionFocusIcon.append(0x00000010, R.drawable.commonapp_hover_beauty);
        m_OpModeOptionFocusIcon.append(0x00000020, R.drawable.commonapp_hover_ascn);
        m_OpModeOptionFocusIcon.append(0x00000040, R.drawable.commonapp_hover_movie);
        m_OpModeOptionFocusIcon.append(0x00000080, R.drawable.commonapp_hover_ae_bkt);
        m_OpModeOptionFocusIcon.append(0x00000100, R.drawable.commonapp_nopic3);
        m_OpModeOptionFocusIcon.append(0x00000200, R.drawable.commonapp_hover_wdr);
        m_OpModeOptionFocusIcon.append(0x00000400, R.drawable.commonapp_hover_hdr);
        m_OpModeOptionFocusIcon.append(0x00000800, R.drawable.commonapp_hover_burst);
        m_OpModeOptionFocusIcon.append(0x00001000, R.drawable.commonapp_hover_burst);
        m_OpModeOptionFocusIcon.append(0x00002000, R.drawable.commonapp_hover_loop);
    }

    /**
     * The key must be a single bit: a combined mask such as 0x3 is not a stored key, so this and
     * the two getters below return 0 for it.
     */
    public int getIcon_OpModeNoBg(int key)
    {
        return m_OpModeIcon_NoBg.get(key);
    }
    public int getIcon_OpModeOption(int key)
    {
        return m_OpModeOptionIcon.get(key);
    }
    public int getIcon_OpModeFocusOption(int key)
    {
        return m_OpModeOptionFocusIcon.get(key);
    }

    /**
     * Key bit n names the size: bit 0 (0x1) is VGA and bit n for n from 1 to 24 is "nM", so
     * 0x00004000, bit 14, is 14M. Sizes 9M, 11M, 17M, 19M, 21M, 22M and 23M have no dedicated icon
     * and map to commonapp_nopic_96_3, while their labels below still exist.
     */
    private void initCsSize()
    {
        m_CsSizeIcon_32dp = new SparseIntArray();
        m_CsSizeIcon_32dp.append(0x00000001, R.drawable.commonapp_vga);
        m_CsSizeIcon_32dp.append(0x00000002, R.drawable.commonapp_1m);
        m_CsSizeIcon_32dp.append(0x00000004, R.drawable.commonapp_2m);
        m_CsSizeIcon_32dp.append(0x00000008, R.drawable.commonapp_3m);
        m_CsSizeIcon_32dp.append(0x00000010, R.drawable.commonapp_4m);
        m_CsSizeIcon_32dp.append(0x00000020, R.drawable.commonapp_5m);
        m_CsSizeIcon_32dp.append(0x00000040, R.drawable.commonapp_6m);
        m_CsSizeIcon_32dp.append(0x00000080, R.drawable.commonapp_7m);
        m_CsSizeIcon_32dp.append(0x00000100, R.drawable.commonapp_8m);
        m_CsSizeIcon_32dp.append(0x00000200, R.drawable.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(0x00000400, R.drawable.commonapp_10m);
        m_CsSizeIcon_32dp.append(0x00000800, R.drawable.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(0x00001000, R.drawable.commonapp_12m);
        m_CsSizeIcon_32dp.append(0x00002000, R.drawable.commonapp_13m);
        m_CsSizeIcon_32dp.append(0x00004000, R.drawable.commonapp_14m);
        m_CsSizeIcon_32dp.append(0x00008000, R.drawable.commonapp_15m);
        m_CsSizeIcon_32dp.append(0x00010000, R.drawable.commonapp_16m);
        m_CsSizeIcon_32dp.append(0x00020000, R.drawable.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(0x00040000, R.drawable.commonapp_18m);
        m_CsSizeIcon_32dp.append(0x00080000, R.drawable.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(0x00100000, R.drawable.commonapp_20m);
        m_CsSizeIcon_32dp.append(0x00200000, R.drawable.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(0x00400000, R.drawable.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(0x00800000, R.drawable.commonapp_nopic_96_3);
        m_CsSizeIcon_32dp.append(0x01000000, R.drawable.commonapp_24m);


        // Labels use the same 25 keys as the icon table, so getString_CsSizeSubContent finds a
        // base label for every key the icon table knows.
        m_CsSize_subContent = new SparseArray<String>();
        m_CsSize_subContent.append(0x00000001, "VGA");
        m_CsSize_subContent.append(0x00000002, "1M");
        m_CsSize_subContent.append(0x00000004, "2M");
        m_CsSize_subContent.append(0x00000008, "3M");
        m_CsSize_subContent.append(0x00000010, "4M");
        m_CsSize_subContent.append(0x00000020, "5M");
        m_CsSize_subContent.append(0x00000040, "6M");
        m_CsSize_subContent.append(0x00000080, "7M");
        m_CsSize_subContent.append(0x00000100, "8M");
        m_CsSize_subContent.append(0x00000200, "9M");
        m_CsSize_subContent.append(0x00000400, "10M");
        m_CsSize_subContent.append(0x00000800, "11M");
        m_CsSize_subContent.append(0x00001000, "12M");
        m_CsSize_subContent.append(0x00002000, "13M");
        m_CsSize_subContent.append(0x00004000, "14M");
        m_CsSize_subContent.append(0x00008000, "15M");
        m_CsSize_subContent.append(0x00010000, "16M");
        m_CsSize_subContent.append(0x00020000, "17M");
        m_CsSize_subContent.append(0x00040000, "18M");
        m_CsSize_subContent.append(0x00080000, "19M");
        m_CsSize_subContent.append(0x00100000, "20M");
        m_CsSize_subContent.append(0x00200000, "21M");
        m_CsSize_subContent.append(0x00400000, "22M");
        m_CsSize_subContent.append(0x00800000, "23M");
        m_CsSize_subContent.append(0x01000000, "24M");
    }

    /**
     * Returns 0 for any key that is not one of the 25 single bits above.
     */
    public int getIcon_CsSize(int key)
    {
        return m_CsSizeIcon_32dp.get(key);
    }

    /**
     * Starts from the base label for the key and, for a few keys, appends an aspect-ratio suffix
     * that may depend on the model string. Model names are compared with equals, so the match is
     * exact and case-sensitive; any model not listed leaves the base label unchanged.
     */
    public String getString_CsSizeSubContent(int key, String model)
    {
        // For a key not in the table this is null, and since none of the switch cases match such a
        // key, null is returned as is.
        String rlt = m_CsSize_subContent.get(key);

        // Keys 0x4 and 0x1000 get their suffix for every model and never read model; the other
        // four cases call model.equals, so model must be non-null when the key is 0x400, 0x4000,
        // 0x8000 or 0x40000.
        switch( key ){
        case 0x00000004:    rlt += " 16:9";  break;
        // Key 0x400 is "10M": model DV136 gives "10M 1:1", DV122 or DV822 gives "10M 16:9", and
        // any other model gives plain "10M".
        case 0x00000400:    
            if( model.equals("DV136") ){    rlt += " 1:1";   }
            else if( model.equals("DV122") || model.equals("DV822") )
                                            rlt += " 16:9";
                            break;
        case 0x00001000:    rlt += " 16:9";  break;
        // Key 0x4000 is "14M"; only the four listed models get "14M 3:2".
        case 0x00004000:
            if( model.equals("ML1") || model.equals("MDC818") || model.equals("DC129W") || model.equals("DC149") )
                rlt += " 3:2";
                            break;
        // Key 0x8000 is "15M"; only DC113 and DC169 get "15M 16:9".
        case 0x00008000:
            if( model.equals("DC113") || model.equals("DC169")  )
                rlt += " 16:9";
                            break;
        // Key 0x40000 is "18M"; the same two models as the case above get "18M 3:2" instead.
        case 0x00040000:
            if( model.equals("DC113") || model.equals("DC169") )
                rlt += " 3:2";
                            break;
        }

        return rlt;
    }

    /**
     * The 36 keys cover bit 0 to bit 35. Up to 0x40000000 the int literals widen to the same
     * positive long, so no suffix is needed there. The labels form resolution groups (bits 0-4 are
     * 320x240, bits 5-8 are 640x480, and so on), and the size icon is chosen per group, so several
     * keys share one icon.
     */
    private void initMovieSize()
    {
        m_MovieSizeIcon_32dp = new LongSparseArray<>();
        m_MovieSizeIcon_32dp.append(0x00000001, R.drawable.commonapp_video_web);
        m_MovieSizeIcon_32dp.append(0x00000002, R.drawable.commonapp_video_web);
        m_MovieSizeIcon_32dp.append(0x00000004, R.drawable.commonapp_video_web);
        m_MovieSizeIcon_32dp.append(0x00000008, R.drawable.commonapp_video_web);
        m_MovieSizeIcon_32dp.append(0x00000010, R.drawable.commonapp_video_web);
        m_MovieSizeIcon_32dp.append(0x00000020, R.drawable.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(0x00000040, R.drawable.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(0x00000080, R.drawable.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(0x00000100, R.drawable.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(0x00000200, R.drawable.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(0x00000400, R.drawable.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(0x00000800, R.drawable.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(0x00001000, R.drawable.commonapp_video_dvd);
        m_MovieSizeIcon_32dp.append(0x00002000, R.drawable.commonapp_video_fwvga);
        m_MovieSizeIcon_32dp.append(0x00004000, R.drawable.commonapp_video_fwvga);
        m_MovieSizeIcon_32dp.append(0x00008000, R.drawable.commonapp_video_fwvga);
        m_MovieSizeIcon_32dp.append(0x00010000, R.drawable.commonapp_video_fwvga);
        m_MovieSizeIcon_32dp.append(0x00020000, R.drawable.commonapp_video_hd);
        m_MovieSizeIcon_32dp.append(0x00040000, R.drawable.commonapp_video_hd);
        m_MovieSizeIcon_32dp.append(0x00080000, R.drawable.commonapp_video_hd);
        m_MovieSizeIcon_32dp.append(0x00100000, R.drawable.commonapp_video_hd);
        m_MovieSizeIcon_32dp.append(0x00200000, R.drawable.commonapp_video_fhd);
        m_MovieSizeIcon_32dp.append(0x00400000, R.drawable.commonapp_video_fhd);
        m_MovieSizeIcon_32dp.append(0x00800000, R.drawable.commonapp_video_fhd);
        m_MovieSizeIcon_32dp.append(0x01000000, R.drawable.commonapp_video_fhd);
        m_MovieSizeIcon_32dp.append(0x02000000, R.drawable.commonapp_video_1440);
        m_MovieSizeIcon_32dp.append(0x04000000, R.drawable.commonapp_video_1440);            // 4:3 30p
        m_MovieSizeIcon_32dp.append(0x08000000, R.drawable.commonapp_video_1440);
        m_MovieSizeIcon_32dp.append(0x10000000, R.drawable.commonapp_video_1440);
        m_MovieSizeIcon_32dp.append(0x20000000, R.drawable.commonapp_video_2k);              // 16:9 30p
        m_MovieSizeIcon_32dp.append(0x40000000, R.drawable.commonapp_video_4k);              // 16:9 30p
        // The L suffix matters from here on: written as an int, 0x80000000 is negative and would
        // widen to the long -2147483648, a key callers would never look up, and the larger
        // literals would not compile as ints.
        m_MovieSizeIcon_32dp.append(0x80000000L, R.drawable.commonapp_video_1440);               // 1:1 30p
        m_MovieSizeIcon_32dp.append(0x100000000L, R.drawable.commonapp_video_1072);          // 1:1 30p
        m_MovieSizeIcon_32dp.append(0x200000000L, R.drawable.commonapp_video_hd);            // 4:3 30p
        m_MovieSizeIcon_32dp.append(0x400000000L, R.drawable.commonapp_video_hd);            // 4:3 50p
        m_MovieSizeIcon_32dp.append(0x800000000L, R.drawable.commonapp_video_dvd);           // 16:9 120p

        // Within each resolution group the frame-rate icon follows the rate in that key's label;
        // for example 0x00080000 is labelled "1280x720 16:9 60p" and maps to commonapp_60p. Bits
        // 29 to 35 stand alone, each with its own rate.
        m_MovieFrameIcon_32dp = new LongSparseArray<>();
        m_MovieFrameIcon_32dp.append(0x00000001, R.drawable.commonapp_15p);
        m_MovieFrameIcon_32dp.append(0x00000002, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x00000004, R.drawable.commonapp_60p);
        m_MovieFrameIcon_32dp.append(0x00000008, R.drawable.commonapp_120p);
        m_MovieFrameIcon_32dp.append(0x00000010, R.drawable.commonapp_240p);
        m_MovieFrameIcon_32dp.append(0x00000020, R.drawable.commonapp_15p);
        m_MovieFrameIcon_32dp.append(0x00000040, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x00000080, R.drawable.commonapp_60p);
        m_MovieFrameIcon_32dp.append(0x00000100, R.drawable.commonapp_120p);
        m_MovieFrameIcon_32dp.append(0x00000200, R.drawable.commonapp_15p);
        m_MovieFrameIcon_32dp.append(0x00000400, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x00000800, R.drawable.commonapp_60p);
        m_MovieFrameIcon_32dp.append(0x00001000, R.drawable.commonapp_120p);
        m_MovieFrameIcon_32dp.append(0x00002000, R.drawable.commonapp_15p);
        m_MovieFrameIcon_32dp.append(0x00004000, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x00008000, R.drawable.commonapp_60p);
        m_MovieFrameIcon_32dp.append(0x00010000, R.drawable.commonapp_120p);
        m_MovieFrameIcon_32dp.append(0x00020000, R.drawable.commonapp_15p);
        m_MovieFrameIcon_32dp.append(0x00040000, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x00080000, R.drawable.commonapp_60p);
        m_MovieFrameIcon_32dp.append(0x00100000, R.drawable.commonapp_120p);
        m_MovieFrameIcon_32dp.append(0x00200000, R.drawable.commonapp_15p);
        m_MovieFrameIcon_32dp.append(0x00400000, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x00800000, R.drawable.commonapp_60p);
        m_MovieFrameIcon_32dp.append(0x01000000, R.drawable.commonapp_120p);
        m_MovieFrameIcon_32dp.append(0x02000000, R.drawable.commonapp_15p);
        m_MovieFrameIcon_32dp.append(0x04000000, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x08000000, R.drawable.commonapp_60p);
        m_MovieFrameIcon_32dp.append(0x10000000, R.drawable.commonapp_120p);
        m_MovieFrameIcon_32dp.append(0x20000000, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x40000000, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x80000000L, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x100000000L, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x200000000L, R.drawable.commonapp_30p);
        m_MovieFrameIcon_32dp.append(0x400000000L, R.drawable.commonapp_50p);
        m_MovieFrameIcon_32dp.append(0x800000000L, R.drawable.commonapp_120p);

        // Each label gives resolution, aspect and rate for one key; when a key is added or
        // changed, the size icon, frame icon and label must be changed together so the three
        // tables stay aligned.
        m_MovieSize_subContent = new LongSparseArray<>();
        m_MovieSize_subContent.append(0x00000001, "320x240 4:3 15p");
        m_MovieSize_subContent.append(0x00000002, "320x240 4:3 30p");
        m_MovieSize_subContent.append(0x00000004, "320x240 4:3 60p");
        m_MovieSize_subContent.append(0x00000008, "320x240 4:3 120p");
        m_MovieSize_subContent.append(0x00000010, "320x240 4:3 240p");
        m_MovieSize_subContent.append(0x00000020, "640x480 4:3 15p");
        m_MovieSize_subContent.append(0x00000040, "640x480 4:3 30p");
        m_MovieSize_subContent.append(0x00000080, "640x480 4:3 60p");
        m_MovieSize_subContent.append(0x00000100, "640x480 4:3 120p");
        m_MovieSize_subContent.append(0x00000200, "720x480 16:9 15p");
        m_MovieSize_subContent.append(0x00000400, "720x480 16:9 30p");
        m_MovieSize_subContent.append(0x00000800, "720x480 16:9 60p");
        m_MovieSize_subContent.append(0x00001000, "720x480 16:9 120p");
        m_MovieSize_subContent.append(0x00002000, "848x480 16:9 15p");
        m_MovieSize_subContent.append(0x00004000, "848x480 16:9 30p");
        m_MovieSize_subContent.append(0x00008000, "848x480 16:9 60p");
        m_MovieSize_subContent.append(0x00010000, "848x480 16:9 120p");
        m_MovieSize_subContent.append(0x00020000, "1280x720 16:9 15p");
        m_MovieSize_subContent.append(0x00040000, "1280x720 16:9 30p");
        m_MovieSize_subContent.append(0x00080000, "1280x720 16:9 60p");
        m_MovieSize_subContent.append(0x00100000, "1280x720 16:9 120p");
        m_MovieSize_subContent.append(0x00200000, "FHD 16:9 15p");
        m_MovieSize_subContent.append(0x00400000, "FHD 16:9 30p");
        m_MovieSize_subContent.append(0x00800000, "FHD 16:9 60p");
        m_MovieSize_subContent.append(0x01000000, "FHD 16:9 120p");
        m_MovieSize_subContent.append(0x02000000, "1440x1080 4:3 15p");
        m_MovieSize_subContent.append(0x04000000, "1440x1080 4:3 30p");
        m_MovieSize_subContent.append(0x08000000, "1440x1080 4:3 60p");
        m_MovieSize_subContent.append(0x10000000, "1440x1080 4:3 120p");
        m_MovieSize_subContent.append(0x20000000, "2K 16:9 30p");
        m_MovieSize_subContent.append(0x40000000, "4K 16:9 30p");
        m_MovieSize_subContent.append(0x80000000L, "1440x1440 1:1 30p");
        m_MovieSize_subContent.append(0x100000000L, "1072x1072 1:1 30p");
        m_MovieSize_subContent.append(0x200000000L, "1280x960 4:3 30p");
        m_MovieSize_subContent.append(0x400000000L, "1280x960 4:3 50p");
        m_MovieSize_subContent.append(0x800000000L, "640x360 16:9 120p");
    }

    /**
     * The table holds boxed Integers, so a missing key makes get return null and the unboxing for
     * the int return type throws NullPointerException, unlike the SparseIntArray getters that
     * return 0. The key must be a single bit from 0x1 to 0x800000000L.
     */
    public int getIcon_MovieSize(long key)
    {
        return m_MovieSizeIcon_32dp.get(key);
    }
    /**
     * Same lookup and same miss behaviour as getIcon_MovieSize, against the frame-rate table.
     */
    public int getIcon_MovieFrameRate(long key)
    {
        return m_MovieFrameIcon_32dp.get(key);
    }

    /**
     * Returns null for a key outside the 36 stored bits.
     */
    public String getString_MovieSizeSubContent(long key)
    {
        return m_MovieSize_subContent.get(key);
    }

    /**
     * These keys are plain values 1 to 4, not bit flags, so 0x3 here is its own entry and not a
     * combination of 0x1 and 0x2.
     */
    private void initAspectRatio()
    {
        m_AspectRatioIcon = new SparseIntArray();
        m_AspectRatioIcon.append(0x00000001, R.drawable.commonapp_4_3 );
        m_AspectRatioIcon.append(0x00000002, R.drawable.commonapp_3_2 );
        m_AspectRatioIcon.append(0x00000003, R.drawable.commonapp_16_9);
        m_AspectRatioIcon.append(0x00000004, R.drawable.commonapp_1_1 );
    }
    /**
     * Returns 0 for any key other than 1 to 4.
     */
    public int getIcon_AspectRatio(int key)
    {
        return m_AspectRatioIcon.get(key);
    }

    /**
     * Keys are a dense index, so put is used and the order of the calls does not matter. Indices 0
     * to 49 run from "1/4000" to "30s" in steadily longer exposures, e.g. 34 is "1s", but index 50
     * is "1/1500", so code must not infer exposure order from the index beyond 49.
     */
    private void initShutter()
    {
        m_Shutter_Content = new SparseArray<String>();
        m_Shutter_Content.put(  0, "1/4000" );
        m_Shutter_Content.put(  1, "1/2000" );
        m_Shutter_Content.put(  2, "1/1600" );
        m_Shutter_Content.put(  3, "1/1200" );
        m_Shutter_Content.put(  4, "1/1000" );
        m_Shutter_Content.put(  5, "1/800"  );
        m_Shutter_Content.put(  6, "1/600"  );
        m_Shutter_Content.put(  7, "1/500"  );
        m_Shutter_Content.put(  8, "1/400"  );
        m_Shutter_Content.put(  9, "1/320"  );
        m_Shutter_Content.put( 10, "1/250"  );
        m_Shutter_Content.put( 11, "1/200"  );
        m_Shutter_Content.put( 12, "1/160"  );
        m_Shutter_Content.put( 13, "1/125"  );
        m_Shutter_Content.put( 14, "1/100"  );
        m_Shutter_Content.put( 15, "1/80"   );
        m_Shutter_Content.put( 16, "1/60"   );
        m_Shutter_Content.put( 17, "1/50"   );
        m_Shutter_Content.put( 18, "1/40"   );
        m_Shutter_Content.put( 19, "1/30"   );
        m_Shutter_Content.put( 20, "1/25"   );
        m_Shutter_Content.put( 21, "1/20"   );
        m_Shutter_Content.put( 22, "1/15"   );
        m_Shutter_Content.put( 23, "1/13"   );
        m_Shutter_Content.put( 24, "1/10"   );
        m_Shutter_Content.put( 25, "1/8"    );
        m_Shutter_Content.put( 26, "1/6"    );
        m_Shutter_Content.put( 27, "1/5"    );
        m_Shutter_Content.put( 28, "1/4"    );
        m_Shutter_Content.put( 29, "1/3"    );
        m_Shutter_Content.put( 30, "1/2.5"  );
        m_Shutter_Content.put( 31, "1/2"    );
        m_Shutter_Content.put( 32, "1/1.6"  );
        m_Shutter_Content.put( 33, "1/1.3"  );
        m_Shutter_Content.put( 34, "1s"     );
        m_Shutter_Content.put( 35, "1.3s"   );
        m_Shutter_Content.put( 36, "1.5s"   );
        m_Shutter_Content.put( 37, "2s"     );
        m_Shutter_Content.put( 38, "2.5s"   );
        m_Shutter_Content.put( 39, "3s"     );
        m_Shutter_Content.put( 40, "4s"     );
        m_Shutter_Content.put( 41, "5s"     );
        m_Shutter_Content.put( 42, "6s"     );
        m_Shutter_Content.put( 43, "8s"     );
        m_Shutter_Content.put( 44, "10s"    );
        m_Shutter_Content.put( 45, "13s"    );
        m_Shutter_Content.put( 46, "15s"    );
        m_Shutter_Content.put( 47, "20s"    );
        m_Shutter_Content.put( 48, "25s"    );
        m_Shutter_Content.put( 49, "30s"    );
        m_Shutter_Content.put( 50, "1/1500" );
    }
    /**
     * Returns null for any index below 0 or above 50.
     */
    public String getString_Shutter(int key)
    {
        return m_Shutter_Content.get(key);
    }


    /**
     * Twenty single-bit keys; only 0x1 to 0x20, 0x80 and 0x2000 have their own icon, and every
     * other key, including 0x40000000 and 0x80000000, maps to commonapp_nopic3.
     */
    private void initWB()
    {
        m_WBOptionIcon = new SparseIntArray();
        m_WBOptionIcon.append(0x00000001, R.drawable.pixproapp_common_lv_wb_option_awb_click);
        m_WBOptionIcon.append(0x00000002, R.drawable.pixproapp_common_lv_wb_option_daylight_click);
        m_WBOptionIcon.append(0x00000004, R.drawable.pixproapp_common_lv_wb_option_cloudy_click);
        m_WBOptionIcon.append(0x00000008, R.drawable.pixproapp_common_lv_wb_option_shadow_click);
        m_WBOptionIcon.append(0x00000010, R.drawable.pixproapp_common_lv_wb_option_fluorecent_click);
        m_WBOptionIcon.append(0x00000020, R.drawable.pixproapp_common_lv_wb_option_cwf_click);
        m_WBOptionIcon.append(0x00000040, R.drawable.commonapp_nopic3);
        m_WBOptionIcon.append(0x00000080, R.drawable.pixproapp_common_lv_wb_option_incandescent_click);
        m_WBOptionIcon.append(0x00000100, R.drawable.commonapp_nopic3);
        m_WBOptionIcon.append(0x00000200, R.drawable.commonapp_nopic3);
        m_WBOptionIcon.append(0x00000400, R.drawable.commonapp_nopic3);
        m_WBOptionIcon.append(0x00000800, R.drawable.commonapp_nopic3);
        m_WBOptionIcon.append(0x00001000, R.drawable.commonapp_nopic3);
        m_WBOptionIcon.append(0x00002000, R.drawable.pixproapp_common_lv_wb_option_water_click);
        m_WBOptionIcon.append(0x00004000, R.drawable.commonapp_nopic3);
        m_WBOptionIcon.append(0x00008000, R.drawable.commonapp_nopic3);
        m_WBOptionIcon.append(0x00010000, R.drawable.commonapp_nopic3);
        m_WBOptionIcon.append(0x00020000, R.drawable.commonapp_nopic3);
        m_WBOptionIcon.append(0x40000000, R.drawable.commonapp_nopic3);
        // Without an L suffix this literal is the int Integer.MIN_VALUE, the smallest key;
        // appended after a larger key, SparseIntArray.append falls back to a sorted insert, so the
        // lookup still works. Callers must pass the same int bit pattern, for example 1 << 31.
        m_WBOptionIcon.append(0x80000000, R.drawable.commonapp_nopic3);


        // Focused-state table with the same twenty keys and the same placeholder pattern as the
        // plain table above.
        m_WBOptionFocusIcon = new SparseIntArray();
        m_WBOptionFocusIcon.append(0x00000001, R.drawable.commonapp_wb_hover_awb);
        m_WBOptionFocusIcon.append(0x00000002, R.drawable.commonapp_wb_hover_daylight);
        m_WBOptionFocusIcon.append(0x00000004, R.drawable.commonapp_wb_hover_cloudy);
        m_WBOptionFocusIcon.append(0x00000008, R.drawable.commonapp_wb_hover_shadow);
        m_WBOptionFocusIcon.append(0x00000010, R.drawable.commonapp_wb_hover_fluorecent);
        m_WBOptionFocusIcon.append(0x00000020, R.drawable.commonapp_wb_hover_cwf);
        m_WBOptionFocusIcon.append(0x00000040, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x00000080, R.drawable.commonapp_wb_hover_incandescent);
        m_WBOptionFocusIcon.append(0x00000100, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x00000200, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x00000400, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x00000800, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x00001000, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x00002000, R.drawable.commonapp_wb_hover_water);
        m_WBOptionFocusIcon.append(0x00004000, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x00008000, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x00010000, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x00020000, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x40000000, R.drawable.commonapp_nopic3);
        m_WBOptionFocusIcon.append(0x80000000, R.drawable.commonapp_nopic3);
    }
    /**
     * Returns 0 for any key outside the twenty stored bits.
     */
    public int getIcon_WBOption(int key)
    {
        return m_WBOptionIcon.get(key);
    }
    public int getIcon_WBFocusOption(int key)
    {
        return m_WBOptionFocusIcon.get(key);
    }


    /**
     * Only keys 0, 1, 2 and 4 exist; key 3 is absent, so both getters below return 0 for it.
     */
    private void initSelfTime()
    {
        m_SelfTimeOptionIcon = new SparseIntArray();
        m_SelfTimeOptionIcon.append(0, R.drawable.pixproapp_common_lv_selftimer_option_off_click);
        m_SelfTimeOptionIcon.append(1, R.drawable.pixproapp_common_lv_selftimer_option_2s_click);
        m_SelfTimeOptionIcon.append(2, R.drawable.pixproapp_common_lv_selftimer_option_10s_click);
        m_SelfTimeOptionIcon.append(4, R.drawable.pixproapp_common_lv_selftimer_option_smile_click);


        m_SelfTimeOptionFocusIcon = new SparseIntArray();
        m_SelfTimeOptionFocusIcon.append(0, R.drawable.commonapp_selftimer_hover_off);
        m_SelfTimeOptionFocusIcon.append(1, R.drawable.commonapp_selftimer_hover_2sec);
        m_SelfTimeOptionFocusIcon.append(2, R.drawable.commonapp_selftimer_hover_10sec);
        m_SelfTimeOptionFocusIcon.append(4, R.drawable.commonapp_selftimer_hover_face);
    }

    public int getIcon_SelfTimeOption(int key)
    {
        return m_SelfTimeOptionIcon.get(key);
    }
    public int getIcon_SelfTimeFocusOption(int key)
    {
        return m_SelfTimeOptionFocusIcon.get(key);
    }

    /**
     * Key 0 is the auto entry and keys 1 to 8 follow the numbered drawables in ascending order;
     * both tables share these nine keys.
     */
    private void initISO()
    {
        m_ISOOptionIcon = new SparseIntArray();
        m_ISOOptionIcon.append(0, R.drawable.pixproapp_common_lv_iso_option_auto_click);
        m_ISOOptionIcon.append(1, R.drawable.pixproapp_common_lv_iso_option_100_click  );
        m_ISOOptionIcon.append(2, R.drawable.pixproapp_common_lv_iso_option_200_click  );
        m_ISOOptionIcon.append(3, R.drawable.pixproapp_common_lv_iso_option_400_click  );
        m_ISOOptionIcon.append(4, R.drawable.pixproapp_common_lv_iso_option_800_click  );
        m_ISOOptionIcon.append(5, R.drawable.pixproapp_common_lv_iso_option_1600_click );
        m_ISOOptionIcon.append(6, R.drawable.pixproapp_common_lv_iso_option_3200_click );
        m_ISOOptionIcon.append(7, R.drawable.pixproapp_common_lv_iso_option_6400_click );
        m_ISOOptionIcon.append(8, R.drawable.pixproapp_common_lv_iso_option_12800_click );

        m_ISOOptionFocusIcon = new SparseIntArray();
        m_ISOOptionFocusIcon.append(0, R.drawable.commonapp_iso_hover_auto);
        m_ISOOptionFocusIcon.append(1, R.drawable.commonapp_iso_hover_100 );
        m_ISOOptionFocusIcon.append(2, R.drawable.commonapp_iso_hover_200 );
        m_ISOOptionFocusIcon.append(3, R.drawable.commonapp_iso_hover_400 );
        m_ISOOptionFocusIcon.append(4, R.drawable.commonapp_iso_hover_800 );
        m_ISOOptionFocusIcon.append(5, R.drawable.commonapp_iso_hover_1600 );
        m_ISOOptionFocusIcon.append(6, R.drawable.commonapp_iso_hover_3200 );
        m_ISOOptionFocusIcon.append(7, R.drawable.commonapp_iso_hover_6400 );
        m_ISOOptionFocusIcon.append(8, R.drawable.commonapp_iso_hover_12800 );
    }

    /**
     * Returns 0 for any index outside 0 to 8, and so does the focused getter below.
     */
    public int getIcon_ISOOption(int key)
    {
        return m_ISOOptionIcon.get(key);
    }
    public int getIcon_ISOFocusOption(int key)
    {
        return m_ISOOptionFocusIcon.get(key);
    }

    /**
     * Index k stands for (k - 9) / 3 EV rounded to one decimal: 9 is 0, 10 is +0.3, 12 is +1.0 and
     * 3 is -2.0, so the range 0 to 18 covers -3.0 to +3.0 in third steps.
     */
    private void initEV()
    {
        m_EVOptionIcon                 = new SparseIntArray();
        m_EVOptionIcon.append(0,  R.drawable.pixproapp_common_lv_ev_option_n30_click);
        m_EVOptionIcon.append(1,  R.drawable.pixproapp_common_lv_ev_option_n27_click);
        m_EVOptionIcon.append(2,  R.drawable.pixproapp_common_lv_ev_option_n23_click);
        m_EVOptionIcon.append(3,  R.drawable.pixproapp_common_lv_ev_option_n20_click);
        m_EVOptionIcon.append(4,  R.drawable.pixproapp_common_lv_ev_option_n17_click);
        m_EVOptionIcon.append(5,  R.drawable.pixproapp_common_lv_ev_option_n13_click);
        m_EVOptionIcon.append(6,  R.drawable.pixproapp_common_lv_ev_option_n10_click);
        m_EVOptionIcon.append(7,  R.drawable.pixproapp_common_lv_ev_option_n07_click);
        m_EVOptionIcon.append(8,  R.drawable.pixproapp_common_lv_ev_option_n03_click);
        m_EVOptionIcon.append(9,  R.drawable.pixproapp_common_lv_ev_option_00_click );
        m_EVOptionIcon.append(10, R.drawable.pixproapp_common_lv_ev_option_p03_click);
        m_EVOptionIcon.append(11, R.drawable.pixproapp_common_lv_ev_option_p07_click);
        m_EVOptionIcon.append(12, R.drawable.pixproapp_common_lv_ev_option_p10_click);
        m_EVOptionIcon.append(13, R.drawable.pixproapp_common_lv_ev_option_p13_click);
        m_EVOptionIcon.append(14, R.drawable.pixproapp_common_lv_ev_option_p17_click);
        m_EVOptionIcon.append(15, R.drawable.pixproapp_common_lv_ev_option_p20_click);
        m_EVOptionIcon.append(16, R.drawable.pixproapp_common_lv_ev_option_p23_click);
        m_EVOptionIcon.append(17, R.drawable.pixproapp_common_lv_ev_option_p27_click);
        m_EVOptionIcon.append(18, R.drawable.pixproapp_common_lv_ev_option_p30_click);

        // Labels use the same 19 keys as the icon table; index 9 is written "+0.0" so that every
        // label carries a sign.
        m_EVOption_Content = new SparseArray<String>();
        m_EVOption_Content.append( 0, "EV -3.0");
        m_EVOption_Content.append( 1, "EV -2.7");
        m_EVOption_Content.append( 2, "EV -2.3");
        m_EVOption_Content.append( 3, "EV -2.0");
        m_EVOption_Content.append( 4, "EV -1.7");
        m_EVOption_Content.append( 5, "EV -1.3");
        m_EVOption_Content.append( 6, "EV -1.0");
        m_EVOption_Content.append( 7, "EV -0.7");
        m_EVOption_Content.append( 8, "EV -0.3");
        m_EVOption_Content.append( 9, "EV +0.0");
        m_EVOption_Content.append(10, "EV +0.3");
        m_EVOption_Content.append(11, "EV +0.7");
        m_EVOption_Content.append(12, "EV +1.0");
        m_EVOption_Content.append(13, "EV +1.3");
        m_EVOption_Content.append(14, "EV +1.7");
        m_EVOption_Content.append(15, "EV +2.0");
        m_EVOption_Content.append(16, "EV +2.3");
        m_EVOption_Content.append(17, "EV +2.7");
        m_EVOption_Content.append(18, "EV +3.0");
    }

    /**
     * Returns 0 for an index outside 0 to 18.
     */
    public int       getIcon_EVOption(int key)
    {
        return m_EVOptionIcon.get(key);
    }

    /**
     * Returns null for an index outside 0 to 18.
     */
    public String getString_EVOptionContent(int key)
    {
        return m_EVOption_Content.get(key);
    }

    /**
     * Thirty-three single-bit long keys; only 0x2 and 0x8 have their own icon and every other key
     * maps to commonapp_nopic_96_3. From 0x80000000L on the L suffix is needed for the same reason
     * as in the movie tables.
     */
    private void initColorFilter()
    {
        m_ColorFilterIcon_32dp = new LongSparseArray<>();
        m_ColorFilterIcon_32dp.append(0x00000001, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00000002, R.drawable.commonapp_color_black);
        m_ColorFilterIcon_32dp.append(0x00000004, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00000008, R.drawable.commonapp_color_vivid);
        m_ColorFilterIcon_32dp.append(0x00000010, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00000020, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00000040, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00000080, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00000100, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00000200, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00000400, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00000800, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00001000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00002000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00004000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00008000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00010000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00020000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00040000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00080000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00100000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00200000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00400000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x00800000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x01000000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x02000000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x04000000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x08000000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x10000000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x20000000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x40000000, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x80000000L, R.drawable.commonapp_nopic_96_3);
        m_ColorFilterIcon_32dp.append(0x100000000L, R.drawable.commonapp_nopic_96_3);

        // The label table covers the same 33 keys, so every filter has a name even where its icon
        // is the shared placeholder.
        m_ColorFilter_subContent = new LongSparseArray<>();
        m_ColorFilter_subContent.append(0x00000001, "NORMAL");
        m_ColorFilter_subContent.append(0x00000002, "BW");
        m_ColorFilter_subContent.append(0x00000004, "SEPIA");
        m_ColorFilter_subContent.append(0x00000008, "VIVID");
        m_ColorFilter_subContent.append(0x00000010, "CYANOTYPE");
        m_ColorFilter_subContent.append(0x00000020, "WEAK");
        m_ColorFilter_subContent.append(0x00000040, "STRONG");
        m_ColorFilter_subContent.append(0x00000080, "LOW_GREEN");
        m_ColorFilter_subContent.append(0x00000100, "PARTIAL_RED");
        m_ColorFilter_subContent.append(0x00000200, "PARTIAL_YELLOW");
        m_ColorFilter_subContent.append(0x00000400, "PARTIAL_BLUE");
        m_ColorFilter_subContent.append(0x00000800, "PARTIAL_GREEN");
        m_ColorFilter_subContent.append(0x00001000, "5_POINT_DOWN");
        m_ColorFilter_subContent.append(0x00002000, "10_POINT_DOWN");
        m_ColorFilter_subContent.append(0x00004000, "POP_ART");
        m_ColorFilter_subContent.append(0x00008000, "PIN_HOLE");
        m_ColorFilter_subContent.append(0x00010000, "FISH_EYE");
        m_ColorFilter_subContent.append(0x00020000, "SKETCH");
        m_ColorFilter_subContent.append(0x00040000, "SOFT_FOCUS");
        m_ColorFilter_subContent.append(0x00080000, "PUNKSTYLE");
        m_ColorFilter_subContent.append(0x00100000, "SPARKLE");
        m_ColorFilter_subContent.append(0x00200000, "WATER_COLOR");
        m_ColorFilter_subContent.append(0x00400000, "REFLECTION");
        m_ColorFilter_subContent.append(0x00800000, "MINIATURE");
        m_ColorFilter_subContent.append(0x01000000, "FRAGMENT");
        m_ColorFilter_subContent.append(0x02000000, "DRAMATIC_TONE");
        m_ColorFilter_subContent.append(0x04000000, "PEPPER_SALT");
        m_ColorFilter_subContent.append(0x08000000, "COLDGREEN");
        m_ColorFilter_subContent.append(0x10000000, "WARMING");
        m_ColorFilter_subContent.append(0x20000000, "JAPANESESTYLE");
        m_ColorFilter_subContent.append(0x40000000, "NEGATIVECAMPING");
        m_ColorFilter_subContent.append(0x80000000L, "CREATIVEJIGSAW1");
        m_ColorFilter_subContent.append(0x100000000L, "CREATIVEJIGSAW2");
    }

    /**
     * Boxed values again: a key that is not one of the 33 bits, such as 0 or 0x200000000L, makes
     * get return null and the unboxing throws NullPointerException.
     */
    public int getIcon_ColorFilter(long key)
    {
        return m_ColorFilterIcon_32dp.get(key);
    }
    /**
     * Returns null for a key outside the 33 stored bits.
     */
    public String getString_ColorFilterSubContent(long key)
    {
        return m_ColorFilter_subContent.get(key);
    }

    /**
     * The key equals the number of seconds shown in its label, so the only valid keys are 1, 2, 5,
     * 10, 30 and 60.
     */
    private void initTimeLapse()
    {
        m_TimeLapse_32dp = new SparseIntArray();
        m_TimeLapse_32dp.append( 1, R.drawable.commonapp_interval_1sec_menu);
        m_TimeLapse_32dp.append( 2, R.drawable.commonapp_interval_2sec_menu);
        m_TimeLapse_32dp.append( 5, R.drawable.commonapp_interval_5sec_menu);
        m_TimeLapse_32dp.append(10, R.drawable.commonapp_interval_10sec_menu);
        m_TimeLapse_32dp.append(30, R.drawable.commonapp_interval_30sec_menu);
        m_TimeLapse_32dp.append(60, R.drawable.commonapp_interval_60sec_menu);

        m_TimeLapse_subContent = new SparseArray<>();
        m_TimeLapse_subContent.append( 1, "1sec");
        m_TimeLapse_subContent.append( 2, "2sec");
        m_TimeLapse_subContent.append( 5, "5sec");
        m_TimeLapse_subContent.append(10, "10sec");
        m_TimeLapse_subContent.append(30, "30sec");
        m_TimeLapse_subContent.append(60, "60sec");
    }
    /**
     * Returns 0 for a value such as 3 that is not one of the six intervals.
     */
    public int getIcon_TimeLapse(int key)
    {
        return m_TimeLapse_32dp.get(key);
    }
    /**
     * Returns null for any value other than the six stored intervals.
     */
    public String getString_TimeLapseSubContent(int key)
    {
        return m_TimeLapse_subContent.get(key);
    }
}
