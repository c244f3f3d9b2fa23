/*
 * Binds the layout R.layout.pixproapp_common_lv_frgui_function_osd to one object that holds its
 * root RelativeLayout and 88 typed child views. Callers then reach each view through a public
 * final field instead of repeating id lookups. Control runs from either inflate overload into
 * bind, which looks up each child id in a fixed order, null-checks it, and calls the private
 * constructor only when all 88 are present. The first absent id ends the search and raises a
 * NullPointerException naming that id, so a binding object never exists with a null field.
 * Instances share no state; each bind call builds a fresh object.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 * The class is final and its constructor is private, so bind in this class is the only place
 * instances come from, and both inflate overloads end in bind. Implementing
 * androidx.viewbinding.ViewBinding lets code that only knows that interface still call getRoot to
 * reach the inflated tree. Every field is assigned once in the constructor and is final. A binding
 * therefore keeps pointing at the same view objects for its whole life, even if those views are
 * later detached from their parents or the layout is re-inflated elsewhere.
 */
public final class PixproappCommonLvFrguiFunctionOsdBinding implements ViewBinding {
    /**
     * Bound from R.id.bar_point, the first id bind looks up. It is the only field whose name lacks
     * the pixproapp prefix, because its id lacks it too. Since this lookup runs first, a view
     * passed to bind that carries none of the bound ids produces an exception message naming
     * bar_point rather than any later id.
     */
    public final ImageView barPoint;
    /**
     * FrameLayout found by R.id.pixproapp_lv_frgui_dscaction_actiongp. Field names are tied to ids
     * only through the lookups written out in bind, not by reflection. Renaming a field here
     * therefore needs matching edits only in the constructor. Renaming the id in the layout needs
     * the R.id reference in bind changed too, or the build fails on an unknown R.id constant.
     */
    public final FrameLayout pixproappLvFrguiDscactionActiongp;
    public final ImageView pixproappLvFrguiDscactionCaptureInRecording;
    /**
     * The only TextView among the ten Dscaction and Dscation fields that open the declarations.
     * The other nine are six ImageViews, two RelativeLayouts and one FrameLayout. Code that sets
     * text on this field compiles only because bind casts the dscaction_cur_recording_time view to
     * TextView.
     */
    public final TextView pixproappLvFrguiDscactionCurRecordingTime;
    public final RelativeLayout pixproappLvFrguiDscactionRecordingOsd;
    /**
     * From here through the StopRecord field, the names use the spelling Dscation, copied from the
     * ids pixproapp_lv_frgui_dscation_*. The four fields above use Dscaction, taken from their own
     * ids. The two spellings are different ids, and bind looks up both groups. Neither group can
     * be dropped from the layout without bind throwing for its first id.
     */
    public final ImageView pixproappLvFrguiDscationCancelSelftimeAnimation;
    public final ImageView pixproappLvFrguiDscationCancelSelftimeCap;
    public final RelativeLayout pixproappLvFrguiDscationCancelSelftimeGroup;
    public final ImageView pixproappLvFrguiDscationCapture;
    public final ImageView pixproappLvFrguiDscationStartRecord;
    public final ImageView pixproappLvFrguiDscationStopRecord;
    /**
     * TextView for R.id.pixproapp_lv_frgui_funcosd_apertur_content. The id, and so this field,
     * spells it Apertur, while the group field on the next line spells Aperture after its own id.
     * Whatever the field is called, the shorter spelling must stay in bind's lookup to match the
     * layout.
     */
    public final TextView pixproappLvFrguiFuncosdAperturContent;
    public final LinearLayout pixproappLvFrguiFuncosdApertureShutterGroup;
    public final ImageView pixproappLvFrguiFuncosdBatteryState;
    public final ImageView pixproappLvFrguiFuncosdClosefuncmenu;
    public final ImageView pixproappLvFrguiFuncosdColorfilter;
    /**
     * First of the Dv136GSensor fields, a set of six. DotX, DotY, HorizontalContent and
     * VerticalContent are ImageViews, while HorizontalAxis and VerticalAxis are RelativeLayouts.
     * Unlike the two other GSensor sets declared below, this set has no Value TextView and no
     * Close ImageView.
     */
    public final ImageView pixproappLvFrguiFuncosdDv136GSensorDotX;
    public final ImageView pixproappLvFrguiFuncosdDv136GSensorDotY;
    public final RelativeLayout pixproappLvFrguiFuncosdDv136GSensorHorizontalAxis;
    public final ImageView pixproappLvFrguiFuncosdDv136GSensorHorizontalContent;
    public final RelativeLayout pixproappLvFrguiFuncosdDv136GSensorVerticalAxis;
    public final ImageView pixproappLvFrguiFuncosdDv136GSensorVerticalContent;
    /**
     * ImageView bound from R.id.pixproapp_lv_frgui_funcosd_eis_or_ois. As with every field here,
     * its declared type comes from the cast in bind. If the layout gives this id to a view that is
     * not an ImageView, the cast throws ClassCastException, and the Missing required view message
     * is never built.
     */
    public final ImageView pixproappLvFrguiFuncosdEisOrOis;
    /**
     * The Flash fields are a set of three: Content is a TextView, Group is a RelativeLayout and
     * Icon is an ImageView. The Touchfocus set further down uses the same three types for its
     * Content, Group and Icon fields, so code handling both sets can treat them alike by type.
     */
    public final TextView pixproappLvFrguiFuncosdFlashContent;
    public final RelativeLayout pixproappLvFrguiFuncosdFlashGroup;
    public final ImageView pixproappLvFrguiFuncosdFlashIcon;
    /**
     * The plain GSensor set has five fields: Close, Dot and both Axis fields are ImageViews, and
     * Value is a TextView. Its axes are ImageViews, whereas the NewGSensor and Dv136GSensor sets
     * declare their axes as RelativeLayouts. ImageView is not a ViewGroup, so code that adds
     * children to an axis compiles only against those other two sets.
     */
    public final ImageView pixproappLvFrguiFuncosdGSensorClose;
    public final ImageView pixproappLvFrguiFuncosdGSensorDot;
    public final ImageView pixproappLvFrguiFuncosdGSensorHorizontalAxis;
    public final TextView pixproappLvFrguiFuncosdGSensorValue;
    public final ImageView pixproappLvFrguiFuncosdGSensorVerticalAxis;
    public final RelativeLayout pixproappLvFrguiFuncosdLevelsensorGp;
    /**
     * RelativeLayout for R.id.pixproapp_lv_frgui_funcosd_main, found as a child by id. It is a
     * separate object from rootView, which is the view handed to bind and is never looked up by
     * id. getRoot returns rootView, not this field.
     */
    public final RelativeLayout pixproappLvFrguiFuncosdMain;
    public final FrameLayout pixproappLvFrguiFuncosdModeStatusGroup;
    public final RelativeLayout pixproappLvFrguiFuncosdMoviemodeStatusGroup;
    /**
     * The NewGSensor set has six fields. Close, DotX and DotY are ImageViews, both Axis fields are
     * RelativeLayouts, and Value is a TextView. It therefore shares a Value with the plain set and
     * split X and Y dots with the Dv136GSensor set.
     */
    public final ImageView pixproappLvFrguiFuncosdNewGSensorClose;
    public final ImageView pixproappLvFrguiFuncosdNewGSensorDotX;
    public final ImageView pixproappLvFrguiFuncosdNewGSensorDotY;
    public final RelativeLayout pixproappLvFrguiFuncosdNewGSensorHorizontalAxis;
    public final TextView pixproappLvFrguiFuncosdNewGSensorValue;
    public final RelativeLayout pixproappLvFrguiFuncosdNewGSensorVerticalAxis;
    public final ImageView pixproappLvFrguiFuncosdNosdcard;
    public final ImageView pixproappLvFrguiFuncosdOpenfuncmenu;
    public final ImageView pixproappLvFrguiFuncosdOpenslidmenu;
    public final ImageView pixproappLvFrguiFuncosdOpmode;
    /**
     * The Opmodelist fields pair each orientation with a different scroll type. The Landspcape
     * pair is a HorizontalScrollView plus a LinearLayout, the Portrait pair is a vertical
     * ScrollView plus a LinearLayout, and this FrameLayout is the group id bound before them. All
     * five ids are required, so the layout must contain every one of them for bind to succeed. The
     * Landspcape spelling matches the ids and must stay as it is in bind's lookups.
     */
    public final FrameLayout pixproappLvFrguiFuncosdOpmodelistGroup;
    public final LinearLayout pixproappLvFrguiFuncosdOpmodelistLandspcapeContainer;
    public final HorizontalScrollView pixproappLvFrguiFuncosdOpmodelistLandspcapeMain;
    public final LinearLayout pixproappLvFrguiFuncosdOpmodelistPortraitContainer;
    public final ScrollView pixproappLvFrguiFuncosdOpmodelistPortraitMain;
    /**
     * The Optionbar set has eight fields. CurValue, DownValue and TopValue are TextViews; Max, Min
     * and Range are ImageViews; Group and ValueGroup are RelativeLayouts. bind looks them up in
     * the alphabetical order in which they are declared, which places Group third, between the
     * DownValue and Max text and image fields.
     */
    public final TextView pixproappLvFrguiFuncosdOptionbarCurValue;
    public final TextView pixproappLvFrguiFuncosdOptionbarDownValue;
    public final RelativeLayout pixproappLvFrguiFuncosdOptionbarGroup;
    public final ImageView pixproappLvFrguiFuncosdOptionbarMax;
    public final ImageView pixproappLvFrguiFuncosdOptionbarMin;
    public final ImageView pixproappLvFrguiFuncosdOptionbarRange;
    public final TextView pixproappLvFrguiFuncosdOptionbarTopValue;
    public final RelativeLayout pixproappLvFrguiFuncosdOptionbarValueGroup;
    /**
     * Among the Optionmenu fields, Ev has only a CurrentValue ImageView and a Group
     * RelativeLayout. Iso, Selftime and Wb each add a ListContainer LinearLayout and a ListGroup
     * HorizontalScrollView. The OptionmenuGroup field between Ev and Iso is a LinearLayout, unlike
     * the RelativeLayout group of each option.
     */
    public final ImageView pixproappLvFrguiFuncosdOptionmenuEvCurrentValue;
    public final RelativeLayout pixproappLvFrguiFuncosdOptionmenuEvGroup;
    public final LinearLayout pixproappLvFrguiFuncosdOptionmenuGroup;
    public final ImageView pixproappLvFrguiFuncosdOptionmenuIsoCurrentValue;
    public final RelativeLayout pixproappLvFrguiFuncosdOptionmenuIsoGroup;
    public final LinearLayout pixproappLvFrguiFuncosdOptionmenuIsoListContainer;
    /**
     * HorizontalScrollView for the Iso list group. The Selftime and Wb list groups below have the
     * same type, so the three are interchangeable in the constructor's parameter list. The
     * compiler would not catch two of them passed in swapped order; only the order of arguments in
     * bind's final call keeps each in its own field.
     */
    public final HorizontalScrollView pixproappLvFrguiFuncosdOptionmenuIsoListGroup;
    public final ImageView pixproappLvFrguiFuncosdOptionmenuSelftimeCurrentValue;
    public final RelativeLayout pixproappLvFrguiFuncosdOptionmenuSelftimeGroup;
    public final LinearLayout pixproappLvFrguiFuncosdOptionmenuSelftimeListContainer;
    public final HorizontalScrollView pixproappLvFrguiFuncosdOptionmenuSelftimeListGroup;
    public final ImageView pixproappLvFrguiFuncosdOptionmenuWbCurrentValue;
    public final RelativeLayout pixproappLvFrguiFuncosdOptionmenuWbGroup;
    public final LinearLayout pixproappLvFrguiFuncosdOptionmenuWbListContainer;
    public final HorizontalScrollView pixproappLvFrguiFuncosdOptionmenuWbListGroup;
    /**
     * Quicktocap mode and Quicktorec are two ImageViews bound one after the other, because the id
     * quicktocap_mode sorts before quicktorec and bind follows that order. Swapping their ids in
     * the layout would not fail any check, since both casts are to ImageView; each field would
     * simply point at the other view.
     */
    public final ImageView pixproappLvFrguiFuncosdQuicktocapMode;
    public final ImageView pixproappLvFrguiFuncosdQuicktorec;
    public final TextView pixproappLvFrguiFuncosdShutterContent;
    /**
     * The StillmodeStatus fields mix types. CapCapacity and MovieCapacity are TextViews; Cssize,
     * MovieAspectratio, MovieFramerate and Moviesize are ImageViews; Group is a RelativeLayout.
     * All of them, including the Movie ones, carry the stillmode_status prefix from their ids.
     */
    public final TextView pixproappLvFrguiFuncosdStillmodeStatusCapCapacity;
    public final ImageView pixproappLvFrguiFuncosdStillmodeStatusCssize;
    /**
     * Three status-group fields have two types: ModeStatusGroup is a FrameLayout, while
     * MoviemodeStatusGroup and this StillmodeStatusGroup are RelativeLayouts. Code that handles
     * the three groups together can rely only on their common ViewGroup type.
     */
    public final RelativeLayout pixproappLvFrguiFuncosdStillmodeStatusGroup;
    public final ImageView pixproappLvFrguiFuncosdStillmodeStatusMovieAspectratio;
    public final TextView pixproappLvFrguiFuncosdStillmodeStatusMovieCapacity;
    public final ImageView pixproappLvFrguiFuncosdStillmodeStatusMovieFramerate;
    public final ImageView pixproappLvFrguiFuncosdStillmodeStatusMoviesize;
    public final RelativeLayout pixproappLvFrguiFuncosdTopGroup;
    public final TextView pixproappLvFrguiFuncosdTouchfocusContent;
    public final RelativeLayout pixproappLvFrguiFuncosdTouchfocusGroup;
    public final ImageView pixproappLvFrguiFuncosdTouchfocusIcon;
    /**
     * ImageView for R.id.pixproapp_lv_frgui_thumbnail, the 88th and last lookup in bind. Only
     * after this one is found does bind construct the binding. It is also the last constructor
     * parameter, so a new field sorted after it would go at the end of both lists.
     */
    public final ImageView pixproappLvFrguiThumbnail;
    /**
     * Private, exposed only through getRoot. It is typed RelativeLayout because bind casts the
     * incoming view to that class before passing it in.
     */
    private final RelativeLayout rootView;

    /**
     * Private and purely positional: it takes rootView first and then the 88 child views in field
     * declaration order, and stores each one without checks. Its only caller is the return in
     * bind, and bind reaches that return only after every argument is non-null. A new field needs
     * a parameter here, an assignment below, a lookup in bind and an argument at the matching
     * position in that call.
     */
    private PixproappCommonLvFrguiFunctionOsdBinding(RelativeLayout rootView, ImageView barPoint, FrameLayout pixproappLvFrguiDscactionActiongp, ImageView pixproappLvFrguiDscactionCaptureInRecording, TextView pixproappLvFrguiDscactionCurRecordingTime, RelativeLayout pixproappLvFrguiDscactionRecordingOsd, ImageView pixproappLvFrguiDscationCancelSelftimeAnimation, ImageView pixproappLvFrguiDscationCancelSelftimeCap, RelativeLayout pixproappLvFrguiDscationCancelSelftimeGroup, ImageView pixproappLvFrguiDscationCapture, ImageView pixproappLvFrguiDscationStartRecord, ImageView pixproappLvFrguiDscationStopRecord, TextView pixproappLvFrguiFuncosdAperturContent, LinearLayout pixproappLvFrguiFuncosdApertureShutterGroup, ImageView pixproappLvFrguiFuncosdBatteryState, ImageView pixproappLvFrguiFuncosdClosefuncmenu, ImageView pixproappLvFrguiFuncosdColorfilter, ImageView pixproappLvFrguiFuncosdDv136GSensorDotX, ImageView pixproappLvFrguiFuncosdDv136GSensorDotY, RelativeLayout pixproappLvFrguiFuncosdDv136GSensorHorizontalAxis, ImageView pixproappLvFrguiFuncosdDv136GSensorHorizontalContent, RelativeLayout pixproappLvFrguiFuncosdDv136GSensorVerticalAxis, ImageView pixproappLvFrguiFuncosdDv136GSensorVerticalContent, ImageView pixproappLvFrguiFuncosdEisOrOis, TextView pixproappLvFrguiFuncosdFlashContent, RelativeLayout pixproappLvFrguiFuncosdFlashGroup, ImageView pixproappLvFrguiFuncosdFlashIcon, ImageView pixproappLvFrguiFuncosdGSensorClose, ImageView pixproappLvFrguiFuncosdGSensorDot, ImageView pixproappLvFrguiFuncosdGSensorHorizontalAxis, TextView pixproappLvFrguiFuncosdGSensorValue, ImageView pixproappLvFrguiFuncosdGSensorVerticalAxis, RelativeLayout pixproappLvFrguiFuncosdLevelsensorGp, RelativeLayout pixproappLvFrguiFuncosdMain, FrameLayout pixproappLvFrguiFuncosdModeStatusGroup, RelativeLayout pixproappLvFrguiFuncosdMoviemodeStatusGroup, ImageView pixproappLvFrguiFuncosdNewGSensorClose, ImageView pixproappLvFrguiFuncosdNewGSensorDotX, ImageView pixproappLvFrguiFuncosdNewGSensorDotY, RelativeLayout pixproappLvFrguiFuncosdNewGSensorHorizontalAxis, TextView pixproappLvFrguiFuncosdNewGSensorValue, RelativeLayout pixproappLvFrguiFuncosdNewGSensorVerticalAxis, ImageView pixproappLvFrguiFuncosdNosdcard, ImageView pixproappLvFrguiFuncosdOpenfuncmenu, ImageView pixproappLvFrguiFuncosdOpenslidmenu, ImageView pixproappLvFrguiFuncosdOpmode, FrameLayout pixproappLvFrguiFuncosdOpmodelistGroup, LinearLayout pixproappLvFrguiFuncosdOpmodelistLandspcapeContainer, HorizontalScrollView pixproappLvFrguiFuncosdOpmodelistLandspcapeMain, LinearLayout pixproappLvFrguiFuncosdOpmodelistPortraitContainer, ScrollView pixproappLvFrguiFuncosdOpmodelistPortraitMain, TextView pixproappLvFrguiFuncosdOptionbarCurValue, TextView pixproappLvFrguiFuncosdOptionbarDownValue, RelativeLayout pixproappLvFrguiFuncosdOptionbarGroup, ImageView pixproappLvFrguiFuncosdOptionbarMax, ImageView pixproappLvFrguiFuncosdOptionbarMin, ImageView pixproappLvFrguiFuncosdOptionbarRange, TextView pixproappLvFrguiFuncosdOptionbarTopValue, RelativeLayout pixproappLvFrguiFuncosdOptionbarValueGroup, ImageView pixproappLvFrguiFuncosdOptionmenuEvCurrentValue, RelativeLayout pixproappLvFrguiFuncosdOptionmenuEvGroup, LinearLayout pixproappLvFrguiFuncosdOptionmenuGroup, ImageView pixproappLvFrguiFuncosdOptionmenuIsoCurrentValue, RelativeLayout pixproappLvFrguiFuncosdOptionmenuIsoGroup, LinearLayout pixproappLvFrguiFuncosdOptionmenuIsoListContainer, HorizontalScrollView pixproappLvFrguiFuncosdOptionmenuIsoListGroup, ImageView pixproappLvFrguiFuncosdOptionmenuSelftimeCurrentValue, RelativeLayout pixproappLvFrguiFuncosdOptionmenuSelftimeGroup, LinearLayout pixproappLvFrguiFuncosdOptionmenuSelftimeListContainer, HorizontalScrollView pixproappLvFrguiFuncosdOptionmenuSelftimeListGroup, ImageView pixproappLvFrguiFuncosdOptionmenuWbCurrentValue, RelativeLayout pixproappLvFrguiFuncosdOptionmenuWbGroup, LinearLayout pixproappLvFrguiFuncosdOptionmenuWbListContainer, HorizontalScrollView pixproappLvFrguiFuncosdOptionmenuWbListGroup, ImageView pixproappLvFrguiFuncosdQuicktocapMode, ImageView pixproappLvFrguiFuncosdQuicktorec, TextView pixproappLvFrguiFuncosdShutterContent, TextView pixproappLvFrguiFuncosdStillmodeStatusCapCapacity, ImageView pixproappLvFrguiFuncosdStillmodeStatusCssize, RelativeLayout pixproappLvFrguiFuncosdStillmodeStatusGroup, ImageView pixproappLvFrguiFuncosdStillmodeStatusMovieAspectratio, TextView pixproappLvFrguiFuncosdStillmodeStatusMovieCapacity, ImageView pixproappLvFrguiFuncosdStillmodeStatusMovieFramerate, ImageView pixproappLvFrguiFuncosdStillmodeStatusMoviesize, RelativeLayout pixproappLvFrguiFuncosdTopGroup, TextView pixproappLvFrguiFuncosdTouchfocusContent, RelativeLayout pixproappLvFrguiFuncosdTouchfocusGroup, ImageView pixproappLvFrguiFuncosdTouchfocusIcon, ImageView pixproappLvFrguiThumbnail) {
        // rootView is the view given to bind, stored as passed rather than found by id; it is what
        // getRoot hands back.
        this.rootView = rootView;
        // Each remaining assignment copies a parameter into the field of the same name, in
        // declaration order. Because parameter and field names are identical, the this. prefix is
        // what makes each line write the field rather than assign the parameter to itself.
        // Dropping the prefix would compile but leave the final field unassigned, which Java
        // rejects for a final field.
        this.barPoint = barPoint;
        this.pixproappLvFrguiDscactionActiongp = pixproappLvFrguiDscactionActiongp;
        this.pixproappLvFrguiDscactionCaptureInRecording = pixproappLvFrguiDscactionCaptureInRecording;
        this.pixproappLvFrguiDscactionCurRecordingTime = pixproappLvFrguiDscactionCurRecordingTime;
        this.pixproappLvFrguiDscactionRecordingOsd = pixproappLvFrguiDscactionRecordingOsd;
        this.pixproappLvFrguiDscationCancelSelftimeAnimation = pixproappLvFrguiDscationCancelSelftimeAnimation;
        this.pixproappLvFrguiDscationCancelSelftimeCap = pixproappLvFrguiDscationCancelSelftimeCap;
        this.pixproappLvFrguiDscationCancelSelftimeGroup = pixproappLvFrguiDscationCancelSelftimeGroup;
        this.pixproappLvFrguiDscationCapture = pixproappLvFrguiDscationCapture;
        this.pixproappLvFrguiDscationStartRecord = pixproappLvFrguiDscationStartRecord;
        this.pixproappLvFrguiDscationStopRecord = pixproappLvFrguiDscationStopRecord;
        this.pixproappLvFrguiFuncosdAperturContent = pixproappLvFrguiFuncosdAperturContent;
        this.pixproappLvFrguiFuncosdApertureShutterGroup = pixproappLvFrguiFuncosdApertureShutterGroup;
        this.pixproappLvFrguiFuncosdBatteryState = pixproappLvFrguiFuncosdBatteryState;
        this.pixproappLvFrguiFuncosdClosefuncmenu = pixproappLvFrguiFuncosdClosefuncmenu;
        this.pixproappLvFrguiFuncosdColorfilter = pixproappLvFrguiFuncosdColorfilter;
        this.pixproappLvFrguiFuncosdDv136GSensorDotX = pixproappLvFrguiFuncosdDv136GSensorDotX;
        this.pixproappLvFrguiFuncosdDv136GSensorDotY = pixproappLvFrguiFuncosdDv136GSensorDotY;
        this.pixproappLvFrguiFuncosdDv136GSensorHorizontalAxis = pixproappLvFrguiFuncosdDv136GSensorHorizontalAxis;
        this.pixproappLvFrguiFuncosdDv136GSensorHorizontalContent = pixproappLvFrguiFuncosdDv136GSensorHorizontalContent;
        this.pixproappLvFrguiFuncosdDv136GSensorVerticalAxis = pixproappLvFrguiFuncosdDv136GSensorVerticalAxis;
        this.pixproappLvFrguiFuncosdDv136GSensorVerticalContent = pixproappLvFrguiFuncosdDv136GSensorVerticalContent;
        this.pixproappLvFrguiFuncosdEisOrOis = pixproappLvFrguiFuncosdEisOrOis;
        this.pixproappLvFrguiFuncosdFlashContent = pixproappLvFrguiFuncosdFlashContent;
        this.pixproappLvFrguiFuncosdFlashGroup = pixproappLvFrguiFuncosdFlashGroup;
        this.pixproappLvFrguiFuncosdFlashIcon = pixproappLvFrguiFuncosdFlashIcon;
        this.pixproappLvFrguiFuncosdGSensorClose = pixproappLvFrguiFuncosdGSensorClose;
        this.pixproappLvFrguiFuncosdGSensorDot = pixproappLvFrguiFuncosdGSensorDot;
        this.pixproappLvFrguiFuncosdGSensorHorizontalAxis = pixproappLvFrguiFuncosdGSensorHorizontalAxis;
        this.pixproappLvFrguiFuncosdGSensorValue = pixproappLvFrguiFuncosdGSensorValue;
        this.pixproappLvFrguiFuncosdGSensorVerticalAxis = pixproappLvFrguiFuncosdGSensorVerticalAxis;
        this.pixproappLvFrguiFuncosdLevelsensorGp = pixproappLvFrguiFuncosdLevelsensorGp;
        this.pixproappLvFrguiFuncosdMain = pixproappLvFrguiFuncosdMain;
        this.pixproappLvFrguiFuncosdModeStatusGroup = pixproappLvFrguiFuncosdModeStatusGroup;
        this.pixproappLvFrguiFuncosdMoviemodeStatusGroup = pixproappLvFrguiFuncosdMoviemodeStatusGroup;
        this.pixproappLvFrguiFuncosdNewGSensorClose = pixproappLvFrguiFuncosdNewGSensorClose;
        this.pixproappLvFrguiFuncosdNewGSensorDotX = pixproappLvFrguiFuncosdNewGSensorDotX;
        this.pixproappLvFrguiFuncosdNewGSensorDotY = pixproappLvFrguiFuncosdNewGSensorDotY;
        this.pixproappLvFrguiFuncosdNewGSensorHorizontalAxis = pixproappLvFrguiFuncosdNewGSensorHorizontalAxis;
        this.pixproappLvFrguiFuncosdNewGSensorValue = pixproappLvFrguiFuncosdNewGSensorValue;
        this.pixproappLvFrguiFuncosdNewGSensorVerticalAxis = pixproappLvFrguiFuncosdNewGSensorVerticalAxis;
        this.pixproappLvFrguiFuncosdNosdcard = pixproappLvFrguiFuncosdNosdcard;
        this.pixproappLvFrguiFuncosdOpenfuncmenu = pixproappLvFrguiFuncosdOpenfuncmenu;
        this.pixproappLvFrguiFuncosdOpenslidmenu = pixproappLvFrguiFuncosdOpenslidmenu;
        this.pixproappLvFrguiFuncosdOpmode = pixproappLvFrguiFuncosdOpmode;
        this.pixproappLvFrguiFuncosdOpmodelistGroup = pixproappLvFrguiFuncosdOpmodelistGroup;
        this.pixproappLvFrguiFuncosdOpmodelistLandspcapeContainer = pixproappLvFrguiFuncosdOpmodelistLandspcapeContainer;
        this.pixproappLvFrguiFuncosdOpmodelistLandspcapeMain = pixproappLvFrguiFuncosdOpmodelistLandspcapeMain;
        this.pixproappLvFrguiFuncosdOpmodelistPortraitContainer = pixproappLvFrguiFuncosdOpmodelistPortraitContainer;
        this.pixproappLvFrguiFuncosdOpmodelistPortraitMain = pixproappLvFrguiFuncosdOpmodelistPortraitMain;
        this.pixproappLvFrguiFuncosdOptionbarCurValue = pixproappLvFrguiFuncosdOptionbarCurValue;
        this.pixproappLvFrguiFuncosdOptionbarDownValue = pixproappLvFrguiFuncosdOptionbarDownValue;
        this.pixproappLvFrguiFuncosdOptionbarGroup = pixproappLvFrguiFuncosdOptionbarGroup;
        this.pixproappLvFrguiFuncosdOptionbarMax = pixproappLvFrguiFuncosdOptionbarMax;
        this.pixproappLvFrguiFuncosdOptionbarMin = pixproappLvFrguiFuncosdOptionbarMin;
        this.pixproappLvFrguiFuncosdOptionbarRange = pixproappLvFrguiFuncosdOptionbarRange;
        this.pixproappLvFrguiFuncosdOptionbarTopValue = pixproappLvFrguiFuncosdOptionbarTopValue;
        this.pixproappLvFrguiFuncosdOptionbarValueGroup = pixproappLvFrguiFuncosdOptionbarValueGroup;
        this.pixproappLvFrguiFuncosdOptionmenuEvCurrentValue = pixproappLvFrguiFuncosdOptionmenuEvCurrentValue;
        this.pixproappLvFrguiFuncosdOptionmenuEvGroup = pixproappLvFrguiFuncosdOptionmenuEvGroup;
        this.pixproappLvFrguiFuncosdOptionmenuGroup = pixproappLvFrguiFuncosdOptionmenuGroup;
        this.pixproappLvFrguiFuncosdOptionmenuIsoCurrentValue = pixproappLvFrguiFuncosdOptionmenuIsoCurrentValue;
        this.pixproappLvFrguiFuncosdOptionmenuIsoGroup = pixproappLvFrguiFuncosdOptionmenuIsoGroup;
        this.pixproappLvFrguiFuncosdOptionmenuIsoListContainer = pixproappLvFrguiFuncosdOptionmenuIsoListContainer;
        this.pixproappLvFrguiFuncosdOptionmenuIsoListGroup = pixproappLvFrguiFuncosdOptionmenuIsoListGroup;
        this.pixproappLvFrguiFuncosdOptionmenuSelftimeCurrentValue = pixproappLvFrguiFuncosdOptionmenuSelftimeCurrentValue;
        this.pixproappLvFrguiFuncosdOptionmenuSelftimeGroup = pixproappLvFrguiFuncosdOptionmenuSelftimeGroup;
        this.pixproappLvFrguiFuncosdOptionmenuSelftimeListContainer = pixproappLvFrguiFuncosdOptionmenuSelftimeListContainer;
        this.pixproappLvFrguiFuncosdOptionmenuSelftimeListGroup = pixproappLvFrguiFuncosdOptionmenuSelftimeListGroup;
        this.pixproappLvFrguiFuncosdOptionmenuWbCurrentValue = pixproappLvFrguiFuncosdOptionmenuWbCurrentValue;
        this.pixproappLvFrguiFuncosdOptionmenuWbGroup = pixproappLvFrguiFuncosdOptionmenuWbGroup;
        this.pixproappLvFrguiFuncosdOptionmenuWbListContainer = pixproappLvFrguiFuncosdOptionmenuWbListContainer;
        this.pixproappLvFrguiFuncosdOptionmenuWbListGroup = pixproappLvFrguiFuncosdOptionmenuWbListGroup;
        this.pixproappLvFrguiFuncosdQuicktocapMode = pixproappLvFrguiFuncosdQuicktocapMode;
        this.pixproappLvFrguiFuncosdQuicktorec = pixproappLvFrguiFuncosdQuicktorec;
        this.pixproappLvFrguiFuncosdShutterContent = pixproappLvFrguiFuncosdShutterContent;
        this.pixproappLvFrguiFuncosdStillmodeStatusCapCapacity = pixproappLvFrguiFuncosdStillmodeStatusCapCapacity;
        this.pixproappLvFrguiFuncosdStillmodeStatusCssize = pixproappLvFrguiFuncosdStillmodeStatusCssize;
        this.pixproappLvFrguiFuncosdStillmodeStatusGroup = pixproappLvFrguiFuncosdStillmodeStatusGroup;
        this.pixproappLvFrguiFuncosdStillmodeStatusMovieAspectratio = pixproappLvFrguiFuncosdStillmodeStatusMovieAspectratio;
        this.pixproappLvFrguiFuncosdStillmodeStatusMovieCapacity = pixproappLvFrguiFuncosdStillmodeStatusMovieCapacity;
        this.pixproappLvFrguiFuncosdStillmodeStatusMovieFramerate = pixproappLvFrguiFuncosdStillmodeStatusMovieFramerate;
        this.pixproappLvFrguiFuncosdStillmodeStatusMoviesize = pixproappLvFrguiFuncosdStillmodeStatusMoviesize;
        this.pixproappLvFrguiFuncosdTopGroup = pixproappLvFrguiFuncosdTopGroup;
        this.pixproappLvFrguiFuncosdTouchfocusContent = pixproappLvFrguiFuncosdTouchfocusContent;
        this.pixproappLvFrguiFuncosdTouchfocusGroup = pixproappLvFrguiFuncosdTouchfocusGroup;
        this.pixproappLvFrguiFuncosdTouchfocusIcon = pixproappLvFrguiFuncosdTouchfocusIcon;
        // Last of the 88 child assignments, with rootView already set first. Once the constructor
        // returns, every field is final, so the set of views a binding refers to cannot change,
        // even if views are later removed from the tree.
        this.pixproappLvFrguiThumbnail = pixproappLvFrguiThumbnail;
    }

    /**
     * Narrows the interface's View return type to RelativeLayout, which Java allows for an
     * overriding method. Callers can therefore use RelativeLayout methods on the root without a
     * cast, while code typed against ViewBinding still sees a View.
     */
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        // Returns the very object given to bind. On the inflate paths that is the freshly inflated
        // layout root, not the parent ViewGroup.
        return this.rootView;
    }

    /**
     * Overload for when there is no parent. It delegates with a null parent and no attachment, so
     * the returned root is detached and has no parent until the caller adds it somewhere.
     */
    public static PixproappCommonLvFrguiFunctionOsdBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, LayoutInflater has no parent to build LayoutParams from. The layout_
        // attributes on the XML root are therefore not applied, and whichever ViewGroup later adds
        // the root uses its own defaults unless LayoutParams are set first.
        return inflate(layoutInflater, null, false);
    }

    /**
     * z chooses whether the new root is appended to viewGroup. viewGroup may be null only when z
     * is false, because with z true it is dereferenced by addView.
     */
    public static PixproappCommonLvFrguiFunctionOsdBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // viewGroup. That is the view bind needs in order to search its children and cast it to
        // RelativeLayout. Passing viewGroup still lets the root's layout_ attributes become
        // LayoutParams fitted to that parent, even though the view is not attached here.
        View inflate = layoutInflater.inflate(R.layout.pixproapp_common_lv_frgui_function_osd, viewGroup, false);
        // When z is true, the root is added as the last child of viewGroup. addView with no params
        // argument reuses the LayoutParams already created during inflation.
        if (z) {
            // Attachment happens before bind. If bind then throws for a missing id, the inflated
            // root stays inside viewGroup, and a caller that catches the exception is left with
            // that view still attached.
            viewGroup.addView(inflate);
        }
        // Both inflate overloads end here, so freshly inflated views and views bound directly
        // through bind pass the same checks.
        return bind(inflate);
    }

    /**
     * Takes an already inflated view and checks that it holds all 88 ids. view must be the
     * RelativeLayout root of this layout: lookups search only its children, and the final step
     * casts it. Passing a view from another layout that happens to contain every id would also
     * succeed, since bind checks ids and types, not which resource the tree came from.
     */
    public static PixproappCommonLvFrguiFunctionOsdBinding bind(View view) {
        // i always holds the id of the lookup in progress. It is set just before each
        // findChildViewById call and never changed after a failure, so when control reaches the
        // throw it names exactly the id that returned null. It starts as R.id.bar_point so the
        // first lookup is covered the same way.
        int i = R.id.bar_point;
        // ViewBindings.findChildViewById searches the children of view, not view itself, and
        // returns null when no child carries the id. If two children share an id, only the first
        // one found is bound. The cast runs before the null check: a null result passes the cast
        // and is caught by the if, while a view of the wrong type throws ClassCastException at
        // once.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.bar_point);
        // Each of the 88 lookups follows this shape: set i, look up, test for null, then nest the
        // next lookup inside the true branch. A false test skips every remaining lookup and falls
        // out through all the closing braces to the single throw at the end. Once one id is
        // absent, no later id is checked.
        if (imageView != null) {
            i = R.id.pixproapp_lv_frgui_dscaction_actiongp;
            // The FrameLayout cast must match the class the layout uses for this id. A
            // LinearLayout, for example, is also a ViewGroup but not a FrameLayout, so the cast
            // would fail even though the id is present.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_dscaction_actiongp);
            if (frameLayout != null) {
                i = R.id.pixproapp_lv_frgui_dscaction_capture_in_recording;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_dscaction_capture_in_recording);
                if (imageView2 != null) {
                    i = R.id.pixproapp_lv_frgui_dscaction_cur_recording_time;
                    // Worked trace of a failure here: bar_point, the actiongp FrameLayout and
                    // capture_in_recording are found, and i becomes
                    // R.id.pixproapp_lv_frgui_dscaction_cur_recording_time. findChildViewById
                    // returns null, the test fails, and the method skips to the throw with that
                    // id. recording_osd and all later ids are never looked up.
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_dscaction_cur_recording_time);
                    if (textView != null) {
                        i = R.id.pixproapp_lv_frgui_dscaction_recording_osd;
                        // recording_osd is the first RelativeLayout lookup. RelativeLayout and
                        // FrameLayout are both ViewGroups, but neither extends the other, so each
                        // container cast in bind pins the exact branch of the class tree the
                        // layout must use for that id.
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_dscaction_recording_osd);
                        if (relativeLayout != null) {
                            i = R.id.pixproapp_lv_frgui_dscation_cancel_selftime_animation;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_dscation_cancel_selftime_animation);
                            if (imageView3 != null) {
                                i = R.id.pixproapp_lv_frgui_dscation_cancel_selftime_cap;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_dscation_cancel_selftime_cap);
                                if (imageView4 != null) {
                                    i = R.id.pixproapp_lv_frgui_dscation_cancel_selftime_group;
                                    // This RelativeLayout id uses the dscation spelling. A layout
                                    // that named it dscaction_cancel_selftime_group instead would
                                    // return null here, and the throw would report
                                    // pixproapp_lv_frgui_dscation_cancel_selftime_group as
                                    // missing.
                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_dscation_cancel_selftime_group);
                                    if (relativeLayout2 != null) {
                                        i = R.id.pixproapp_lv_frgui_dscation_capture;
                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_dscation_capture);
                                        if (imageView5 != null) {
                                            i = R.id.pixproapp_lv_frgui_dscation_start_record;
                                            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_dscation_start_record);
                                            if (imageView6 != null) {
                                                i = R.id.pixproapp_lv_frgui_dscation_stop_record;
                                                ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_dscation_stop_record);
                                                if (imageView7 != null) {
                                                    i = R.id.pixproapp_lv_frgui_funcosd_apertur_content;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_apertur_content);
                                                    if (textView2 != null) {
                                                        i = R.id.pixproapp_lv_frgui_funcosd_aperture_shutter_group;
                                                        // aperture_shutter_group is cast to LinearLayout,
                                                        // the first LinearLayout among the lookups. bind
                                                        // does not check that the apertur_content TextView
                                                        // found just before lies inside it; it checks only
                                                        // that both ids exist somewhere under view with the
                                                        // expected types.
                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_aperture_shutter_group);
                                                        if (linearLayout != null) {
                                                            i = R.id.pixproapp_lv_frgui_funcosd_battery_state;
                                                            ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_battery_state);
                                                            if (imageView8 != null) {
                                                                i = R.id.pixproapp_lv_frgui_funcosd_closefuncmenu;
                                                                ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_closefuncmenu);
                                                                if (imageView9 != null) {
                                                                    i = R.id.pixproapp_lv_frgui_funcosd_colorfilter;
                                                                    ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_colorfilter);
                                                                    if (imageView10 != null) {
                                                                        i = R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_dot_x;
                                                                        // Each call searches the tree under view again from
                                                                        // the start, so bind performs 88 separate searches
                                                                        // rather than one pass. The depth of the layout
                                                                        // therefore multiplies the cost of binding, and
                                                                        // splitting the dv136 dots into _x and _y adds one
                                                                        // search each.
                                                                        ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_dot_x);
                                                                        if (imageView11 != null) {
                                                                            i = R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_dot_y;
                                                                            ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_dot_y);
                                                                            if (imageView12 != null) {
                                                                                i = R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis;
                                                                                // The axis ids of the dv136 set are cast to
                                                                                // RelativeLayout here and again at the vertical axis
                                                                                // lookup below, matching the field types. Turning
                                                                                // either into an ImageView in the layout, like the
                                                                                // plain set's axes, would need the field, the
                                                                                // constructor parameter and this cast changed
                                                                                // together.
                                                                                RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
                                                                                if (relativeLayout3 != null) {
                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_content;
                                                                                    ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_content);
                                                                                    if (imageView13 != null) {
                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis;
                                                                                        RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);
                                                                                        if (relativeLayout4 != null) {
                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_content;
                                                                                            ImageView imageView14 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_content);
                                                                                            if (imageView14 != null) {
                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_eis_or_ois;
                                                                                                // eis_or_ois is the 23rd lookup, so a null here
                                                                                                // means the 22 earlier ones all succeeded, including
                                                                                                // all six dv136 ids. The exception would name only
                                                                                                // this id, even if later ids were absent too.
                                                                                                ImageView imageView15 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_eis_or_ois);
                                                                                                if (imageView15 != null) {
                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_flash_content;
                                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_flash_content);
                                                                                                    if (textView3 != null) {
                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_flash_group;
                                                                                                        RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_flash_group);
                                                                                                        if (relativeLayout5 != null) {
                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_flash_icon;
                                                                                                            ImageView imageView16 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_flash_icon);
                                                                                                            if (imageView16 != null) {
                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_g_sensor_close;
                                                                                                                // The lookups follow the alphabetical order of the
                                                                                                                // id names, so the plain g_sensor ids come after
                                                                                                                // flash_* and well before new_g_sensor_*. A new id
                                                                                                                // keeps this pattern only if it is inserted at its
                                                                                                                // sorted place in the fields, the constructor
                                                                                                                // parameters, the nested lookups and the final call
                                                                                                                // alike.
                                                                                                                ImageView imageView17 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_g_sensor_close);
                                                                                                                if (imageView17 != null) {
                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_g_sensor_dot;
                                                                                                                    ImageView imageView18 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_g_sensor_dot);
                                                                                                                    if (imageView18 != null) {
                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_g_sensor_horizontal_axis;
                                                                                                                        ImageView imageView19 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_g_sensor_horizontal_axis);
                                                                                                                        if (imageView19 != null) {
                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_g_sensor_value;
                                                                                                                            // g_sensor_value is the only TextView of the plain
                                                                                                                            // set. The cast also accepts TextView subclasses
                                                                                                                            // such as Button or EditText, so the field's
                                                                                                                            // declared type may be broader than the view's real
                                                                                                                            // class, and only TextView methods are reachable
                                                                                                                            // through it without a further cast.
                                                                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_g_sensor_value);
                                                                                                                            if (textView4 != null) {
                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_g_sensor_vertical_axis;
                                                                                                                                ImageView imageView20 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_g_sensor_vertical_axis);
                                                                                                                                if (imageView20 != null) {
                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_levelsensor_gp;
                                                                                                                                    RelativeLayout relativeLayout6 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_levelsensor_gp);
                                                                                                                                    if (relativeLayout6 != null) {
                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_main;
                                                                                                                                        // pixproapp_lv_frgui_funcosd_main is found as a
                                                                                                                                        // child of view. If a caller passed this inner
                                                                                                                                        // RelativeLayout to bind instead of the layout root,
                                                                                                                                        // the search would cover only its own children, and
                                                                                                                                        // the first id outside it would come back null.
                                                                                                                                        RelativeLayout relativeLayout7 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_main);
                                                                                                                                        if (relativeLayout7 != null) {
                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_mode_status_group;
                                                                                                                                            // mode_status_group is the second FrameLayout. In
                                                                                                                                            // the final call it sits between relativeLayout7 and
                                                                                                                                            // relativeLayout8, and keeping each local variable
                                                                                                                                            // at the argument position of its field is what puts
                                                                                                                                            // each view in the right field.
                                                                                                                                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_mode_status_group);
                                                                                                                                            if (frameLayout2 != null) {
                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_moviemode_status_group;
                                                                                                                                                RelativeLayout relativeLayout8 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_moviemode_status_group);
                                                                                                                                                if (relativeLayout8 != null) {
                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_close;
                                                                                                                                                    ImageView imageView21 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_close);
                                                                                                                                                    if (imageView21 != null) {
                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_dot_x;
                                                                                                                                                        // The NewGSensor dots are looked up as _x then _y,
                                                                                                                                                        // like the dv136 dots, and both are cast to
                                                                                                                                                        // ImageView. A layout holding only the plain
                                                                                                                                                        // g_sensor_dot id would already have failed one
                                                                                                                                                        // lookup earlier, at new_g_sensor_close.
                                                                                                                                                        ImageView imageView22 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_dot_x);
                                                                                                                                                        if (imageView22 != null) {
                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_dot_y;
                                                                                                                                                            ImageView imageView23 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_dot_y);
                                                                                                                                                            if (imageView23 != null) {
                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_horizontal_axis;
                                                                                                                                                                RelativeLayout relativeLayout9 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_horizontal_axis);
                                                                                                                                                                if (relativeLayout9 != null) {
                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_value;
                                                                                                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_value);
                                                                                                                                                                    if (textView5 != null) {
                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_vertical_axis;
                                                                                                                                                                        // The new_g_sensor vertical axis is the last of the
                                                                                                                                                                        // six NewGSensor lookups. Its RelativeLayout cast
                                                                                                                                                                        // mirrors the horizontal axis found three lookups
                                                                                                                                                                        // earlier, so both axes of this set must stay
                                                                                                                                                                        // containers in the layout.
                                                                                                                                                                        RelativeLayout relativeLayout10 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_new_g_sensor_vertical_axis);
                                                                                                                                                                        if (relativeLayout10 != null) {
                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_nosdcard;
                                                                                                                                                                            ImageView imageView24 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_nosdcard);
                                                                                                                                                                            if (imageView24 != null) {
                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_openfuncmenu;
                                                                                                                                                                                ImageView imageView25 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_openfuncmenu);
                                                                                                                                                                                if (imageView25 != null) {
                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_openslidmenu;
                                                                                                                                                                                    ImageView imageView26 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_openslidmenu);
                                                                                                                                                                                    if (imageView26 != null) {
                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_opmode;
                                                                                                                                                                                        ImageView imageView27 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_opmode);
                                                                                                                                                                                        if (imageView27 != null) {
                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_opmodelist_group;
                                                                                                                                                                                            // opmodelist_group is the third and last
                                                                                                                                                                                            // FrameLayout. It precedes the four orientation
                                                                                                                                                                                            // lookups because its id sorts before the
                                                                                                                                                                                            // _landspcape_ and _portrait_ ids.
                                                                                                                                                                                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_opmodelist_group);
                                                                                                                                                                                            if (frameLayout3 != null) {
                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_opmodelist_landspcape_container;
                                                                                                                                                                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_opmodelist_landspcape_container);
                                                                                                                                                                                                if (linearLayout2 != null) {
                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_opmodelist_landspcape_main;
                                                                                                                                                                                                    // The landscape main is cast to
                                                                                                                                                                                                    // HorizontalScrollView, while the portrait main a
                                                                                                                                                                                                    // few lookups later is cast to ScrollView. The two
                                                                                                                                                                                                    // classes are siblings, and neither extends the
                                                                                                                                                                                                    // other. Exchanging their view types between these
                                                                                                                                                                                                    // ids in the layout therefore makes this first cast
                                                                                                                                                                                                    // throw before the portrait one is reached.
                                                                                                                                                                                                    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_opmodelist_landspcape_main);
                                                                                                                                                                                                    if (horizontalScrollView != null) {
                                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_opmodelist_portrait_container;
                                                                                                                                                                                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_opmodelist_portrait_container);
                                                                                                                                                                                                        if (linearLayout3 != null) {
                                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_opmodelist_portrait_main;
                                                                                                                                                                                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_opmodelist_portrait_main);
                                                                                                                                                                                                            if (scrollView != null) {
                                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_optionbar_cur_value;
                                                                                                                                                                                                                // optionbar_cur_value opens the eight Optionbar
                                                                                                                                                                                                                // lookups, which run in an unbroken block through
                                                                                                                                                                                                                // optionbar_value_group. A layout lacking the whole
                                                                                                                                                                                                                // option bar therefore reports optionbar_cur_value.
                                                                                                                                                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionbar_cur_value);
                                                                                                                                                                                                                if (textView6 != null) {
                                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_optionbar_down_value;
                                                                                                                                                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionbar_down_value);
                                                                                                                                                                                                                    if (textView7 != null) {
                                                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_optionbar_group;
                                                                                                                                                                                                                        RelativeLayout relativeLayout11 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionbar_group);
                                                                                                                                                                                                                        if (relativeLayout11 != null) {
                                                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_optionbar_max;
                                                                                                                                                                                                                            // Worked trace for optionbar_max: it is the 54th
                                                                                                                                                                                                                            // lookup, so 53 views have already been found when i
                                                                                                                                                                                                                            // is set here. A null result sends control to the
                                                                                                                                                                                                                            // throw with a message ending in
                                                                                                                                                                                                                            // id/pixproapp_lv_frgui_funcosd_optionbar_max,
                                                                                                                                                                                                                            // because getResourceName yields the
                                                                                                                                                                                                                            // package:type/entry form.
                                                                                                                                                                                                                            ImageView imageView28 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionbar_max);
                                                                                                                                                                                                                            if (imageView28 != null) {
                                                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_optionbar_min;
                                                                                                                                                                                                                                ImageView imageView29 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionbar_min);
                                                                                                                                                                                                                                if (imageView29 != null) {
                                                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_optionbar_range;
                                                                                                                                                                                                                                    ImageView imageView30 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionbar_range);
                                                                                                                                                                                                                                    if (imageView30 != null) {
                                                                                                                                                                                                                                        // optionbar_top_value is the third Optionbar
                                                                                                                                                                                                                                        // TextView. It is found after the three ImageViews
                                                                                                                                                                                                                                        // max, min and range, since top_value sorts after
                                                                                                                                                                                                                                        // range, not beside cur_value and down_value.
                                                                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_optionbar_top_value;
                                                                                                                                                                                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionbar_top_value);
                                                                                                                                                                                                                                        if (textView8 != null) {
                                                                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_optionbar_value_group;
                                                                                                                                                                                                                                            RelativeLayout relativeLayout12 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionbar_value_group);
                                                                                                                                                                                                                                            if (relativeLayout12 != null) {
                                                                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_ev_current_value;
                                                                                                                                                                                                                                                // The Ev option needs only two lookups, this current
                                                                                                                                                                                                                                                // value ImageView and the ev_group RelativeLayout.
                                                                                                                                                                                                                                                // Iso, Selftime and Wb each need four.
                                                                                                                                                                                                                                                ImageView imageView31 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_ev_current_value);
                                                                                                                                                                                                                                                if (imageView31 != null) {
                                                                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_ev_group;
                                                                                                                                                                                                                                                    RelativeLayout relativeLayout13 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_ev_group);
                                                                                                                                                                                                                                                    if (relativeLayout13 != null) {
                                                                                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_group;
                                                                                                                                                                                                                                                        // optionmenu_group is cast to LinearLayout, unlike
                                                                                                                                                                                                                                                        // the RelativeLayout group of each individual
                                                                                                                                                                                                                                                        // option. Its id sorts between the ev and iso ids,
                                                                                                                                                                                                                                                        // which places it in the middle of the option
                                                                                                                                                                                                                                                        // lookups.
                                                                                                                                                                                                                                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_group);
                                                                                                                                                                                                                                                        if (linearLayout4 != null) {
                                                                                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_current_value;
                                                                                                                                                                                                                                                            ImageView imageView32 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_current_value);
                                                                                                                                                                                                                                                            if (imageView32 != null) {
                                                                                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_group;
                                                                                                                                                                                                                                                                RelativeLayout relativeLayout14 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_group);
                                                                                                                                                                                                                                                                if (relativeLayout14 != null) {
                                                                                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_list_container;
                                                                                                                                                                                                                                                                    // The iso list container and list group are looked
                                                                                                                                                                                                                                                                    // up as LinearLayout, then HorizontalScrollView. The
                                                                                                                                                                                                                                                                    // Selftime and Wb lists repeat that pair in the same
                                                                                                                                                                                                                                                                    // order, so each of these three options costs four
                                                                                                                                                                                                                                                                    // lookups: current value, group, list container,
                                                                                                                                                                                                                                                                    // list group.
                                                                                                                                                                                                                                                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_list_container);
                                                                                                                                                                                                                                                                    if (linearLayout5 != null) {
                                                                                                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_list_group;
                                                                                                                                                                                                                                                                        HorizontalScrollView horizontalScrollView2 = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_list_group);
                                                                                                                                                                                                                                                                        if (horizontalScrollView2 != null) {
                                                                                                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_current_value;
                                                                                                                                                                                                                                                                            // The selftime current value starts the second
                                                                                                                                                                                                                                                                            // four-lookup option block. Its ImageView cast is
                                                                                                                                                                                                                                                                            // the same as for the iso and wb current values, so
                                                                                                                                                                                                                                                                            // these three fields are interchangeable by type in
                                                                                                                                                                                                                                                                            // the constructor.
                                                                                                                                                                                                                                                                            ImageView imageView33 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_current_value);
                                                                                                                                                                                                                                                                            if (imageView33 != null) {
                                                                                                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_group;
                                                                                                                                                                                                                                                                                RelativeLayout relativeLayout15 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_group);
                                                                                                                                                                                                                                                                                if (relativeLayout15 != null) {
                                                                                                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_list_container;
                                                                                                                                                                                                                                                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_list_container);
                                                                                                                                                                                                                                                                                    if (linearLayout6 != null) {
                                                                                                                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_list_group;
                                                                                                                                                                                                                                                                                        // selftime_list_group is the third of the four
                                                                                                                                                                                                                                                                                        // HorizontalScrollView lookups. It lands in
                                                                                                                                                                                                                                                                                        // horizontalScrollView3 and must be passed in that
                                                                                                                                                                                                                                                                                        // position in the final call to reach
                                                                                                                                                                                                                                                                                        // OptionmenuSelftimeListGroup.
                                                                                                                                                                                                                                                                                        HorizontalScrollView horizontalScrollView3 = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_list_group);
                                                                                                                                                                                                                                                                                        if (horizontalScrollView3 != null) {
                                                                                                                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_current_value;
                                                                                                                                                                                                                                                                                            ImageView imageView34 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_current_value);
                                                                                                                                                                                                                                                                                            if (imageView34 != null) {
                                                                                                                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_group;
                                                                                                                                                                                                                                                                                                RelativeLayout relativeLayout16 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_group);
                                                                                                                                                                                                                                                                                                if (relativeLayout16 != null) {
                                                                                                                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_list_container;
                                                                                                                                                                                                                                                                                                    // The wb list container is the seventh and last
                                                                                                                                                                                                                                                                                                    // LinearLayout lookup, filling linearLayout7. Its
                                                                                                                                                                                                                                                                                                    // HorizontalScrollView partner on the next lookup
                                                                                                                                                                                                                                                                                                    // closes the option blocks.
                                                                                                                                                                                                                                                                                                    LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_list_container);
                                                                                                                                                                                                                                                                                                    if (linearLayout7 != null) {
                                                                                                                                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_list_group;
                                                                                                                                                                                                                                                                                                        HorizontalScrollView horizontalScrollView4 = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_list_group);
                                                                                                                                                                                                                                                                                                        if (horizontalScrollView4 != null) {
                                                                                                                                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_quicktocap_mode;
                                                                                                                                                                                                                                                                                                            ImageView imageView35 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_quicktocap_mode);
                                                                                                                                                                                                                                                                                                            if (imageView35 != null) {
                                                                                                                                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_quicktorec;
                                                                                                                                                                                                                                                                                                                // Worked trace for quicktorec: it is the 75th
                                                                                                                                                                                                                                                                                                                // lookup, so 74 views are already held in locals
                                                                                                                                                                                                                                                                                                                // when i is set here. A null result skips the 13
                                                                                                                                                                                                                                                                                                                // remaining lookups and the constructor, and the
                                                                                                                                                                                                                                                                                                                // exception names
                                                                                                                                                                                                                                                                                                                // pixproapp_lv_frgui_funcosd_quicktorec.
                                                                                                                                                                                                                                                                                                                ImageView imageView36 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_quicktorec);
                                                                                                                                                                                                                                                                                                                if (imageView36 != null) {
                                                                                                                                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_shutter_content;
                                                                                                                                                                                                                                                                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_shutter_content);
                                                                                                                                                                                                                                                                                                                    if (textView9 != null) {
                                                                                                                                                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_stillmode_status_cap_capacity;
                                                                                                                                                                                                                                                                                                                        // cap_capacity is the first StillmodeStatus lookup
                                                                                                                                                                                                                                                                                                                        // and a TextView; movie_capacity, further down, is
                                                                                                                                                                                                                                                                                                                        // the other TextView of that set. The ImageView and
                                                                                                                                                                                                                                                                                                                        // RelativeLayout ids between them are checked in
                                                                                                                                                                                                                                                                                                                        // their own sorted order.
                                                                                                                                                                                                                                                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_stillmode_status_cap_capacity);
                                                                                                                                                                                                                                                                                                                        if (textView10 != null) {
                                                                                                                                                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_stillmode_status_cssize;
                                                                                                                                                                                                                                                                                                                            ImageView imageView37 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_stillmode_status_cssize);
                                                                                                                                                                                                                                                                                                                            if (imageView37 != null) {
                                                                                                                                                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_stillmode_status_group;
                                                                                                                                                                                                                                                                                                                                // stillmode_status_group is cast to RelativeLayout,
                                                                                                                                                                                                                                                                                                                                // the same class as the moviemode status group but
                                                                                                                                                                                                                                                                                                                                // not the FrameLayout mode status group. Its id
                                                                                                                                                                                                                                                                                                                                // sorts between the cssize and movie_aspectratio
                                                                                                                                                                                                                                                                                                                                // ids, which places it in the middle of its own set.
                                                                                                                                                                                                                                                                                                                                RelativeLayout relativeLayout17 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_stillmode_status_group);
                                                                                                                                                                                                                                                                                                                                if (relativeLayout17 != null) {
                                                                                                                                                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_aspectratio;
                                                                                                                                                                                                                                                                                                                                    ImageView imageView38 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_aspectratio);
                                                                                                                                                                                                                                                                                                                                    if (imageView38 != null) {
                                                                                                                                                                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_capacity;
                                                                                                                                                                                                                                                                                                                                        // movie_capacity carries the stillmode_status prefix
                                                                                                                                                                                                                                                                                                                                        // like the rest of this block. It is matched to the
                                                                                                                                                                                                                                                                                                                                        // field StillmodeStatusMovieCapacity, not to any
                                                                                                                                                                                                                                                                                                                                        // Moviemode field.
                                                                                                                                                                                                                                                                                                                                        TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_capacity);
                                                                                                                                                                                                                                                                                                                                        if (textView11 != null) {
                                                                                                                                                                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_framerate;
                                                                                                                                                                                                                                                                                                                                            ImageView imageView39 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_framerate);
                                                                                                                                                                                                                                                                                                                                            if (imageView39 != null) {
                                                                                                                                                                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_stillmode_status_moviesize;
                                                                                                                                                                                                                                                                                                                                                ImageView imageView40 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_stillmode_status_moviesize);
                                                                                                                                                                                                                                                                                                                                                if (imageView40 != null) {
                                                                                                                                                                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_funcosd_top_group;
                                                                                                                                                                                                                                                                                                                                                    // top_group is the last RelativeLayout before the
                                                                                                                                                                                                                                                                                                                                                    // Touchfocus set. It fills relativeLayout18, leaving
                                                                                                                                                                                                                                                                                                                                                    // relativeLayout19 for touchfocus_group.
                                                                                                                                                                                                                                                                                                                                                    RelativeLayout relativeLayout18 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_top_group);
                                                                                                                                                                                                                                                                                                                                                    if (relativeLayout18 != null) {
                                                                                                                                                                                                                                                                                                                                                        i = R.id.pixproapp_lv_frgui_funcosd_touchfocus_content;
                                                                                                                                                                                                                                                                                                                                                        TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_touchfocus_content);
                                                                                                                                                                                                                                                                                                                                                        if (textView12 != null) {
                                                                                                                                                                                                                                                                                                                                                            i = R.id.pixproapp_lv_frgui_funcosd_touchfocus_group;
                                                                                                                                                                                                                                                                                                                                                            // touchfocus_group is the 19th and final
                                                                                                                                                                                                                                                                                                                                                            // RelativeLayout child lookup. Together with the
                                                                                                                                                                                                                                                                                                                                                            // content TextView just before it and the icon
                                                                                                                                                                                                                                                                                                                                                            // ImageView next, it completes the Touchfocus set.
                                                                                                                                                                                                                                                                                                                                                            RelativeLayout relativeLayout19 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_touchfocus_group);
                                                                                                                                                                                                                                                                                                                                                            if (relativeLayout19 != null) {
                                                                                                                                                                                                                                                                                                                                                                i = R.id.pixproapp_lv_frgui_funcosd_touchfocus_icon;
                                                                                                                                                                                                                                                                                                                                                                ImageView imageView41 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_funcosd_touchfocus_icon);
                                                                                                                                                                                                                                                                                                                                                                if (imageView41 != null) {
                                                                                                                                                                                                                                                                                                                                                                    i = R.id.pixproapp_lv_frgui_thumbnail;
                                                                                                                                                                                                                                                                                                                                                                    // The last lookup. Reaching its true branch means
                                                                                                                                                                                                                                                                                                                                                                    // all 88 lookups returned non-null views of the cast
                                                                                                                                                                                                                                                                                                                                                                    // types, and this branch is the only route to the
                                                                                                                                                                                                                                                                                                                                                                    // constructor call.
                                                                                                                                                                                                                                                                                                                                                                    ImageView imageView42 = (ImageView) ViewBindings.findChildViewById(view, R.id.pixproapp_lv_frgui_thumbnail);
                                                                                                                                                                                                                                                                                                                                                                    if (imageView42 != null) {
                                                                                                                                                                                                                                                                                                                                                                        // Argument order must match the constructor's
                                                                                                                                                                                                                                                                                                                                                                        // parameter order exactly, since arguments are
                                                                                                                                                                                                                                                                                                                                                                        // positional and many share a type: 42 ImageViews,
                                                                                                                                                                                                                                                                                                                                                                        // 19 RelativeLayouts besides the root, 12 TextViews,
                                                                                                                                                                                                                                                                                                                                                                        // 7 LinearLayouts, 4 HorizontalScrollViews, 3
                                                                                                                                                                                                                                                                                                                                                                        // FrameLayouts and one ScrollView. view itself is
                                                                                                                                                                                                                                                                                                                                                                        // cast to RelativeLayout only here, after all child
                                                                                                                                                                                                                                                                                                                                                                        // lookups. A root of another class therefore throws
                                                                                                                                                                                                                                                                                                                                                                        // ClassCastException only after every child was
                                                                                                                                                                                                                                                                                                                                                                        // found.
                                                                                                                                                                                                                                                                                                                                                                        return new PixproappCommonLvFrguiFunctionOsdBinding((RelativeLayout) view, imageView, frameLayout, imageView2, textView, relativeLayout, imageView3, imageView4, relativeLayout2, imageView5, imageView6, imageView7, textView2, linearLayout, imageView8, imageView9, imageView10, imageView11, imageView12, relativeLayout3, imageView13, relativeLayout4, imageView14, imageView15, textView3, relativeLayout5, imageView16, imageView17, imageView18, imageView19, textView4, imageView20, relativeLayout6, relativeLayout7, frameLayout2, relativeLayout8, imageView21, imageView22, imageView23, relativeLayout9, textView5, relativeLayout10, imageView24, imageView25, imageView26, imageView27, frameLayout3, linearLayout2, horizontalScrollView, linearLayout3, scrollView, textView6, textView7, relativeLayout11, imageView28, imageView29, imageView30, textView8, relativeLayout12, imageView31, relativeLayout13, linearLayout4, imageView32, relativeLayout14, linearLayout5, horizontalScrollView2, imageView33, relativeLayout15, linearLayout6, horizontalScrollView3, imageView34, relativeLayout16, linearLayout7, horizontalScrollView4, imageView35, imageView36, textView9, textView10, imageView37, relativeLayout17, imageView38, textView11, imageView39, imageView40, relativeLayout18, textView12, relativeLayout19, imageView41, imageView42);
                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because the success path returns from inside
        // the deepest branch. getResourceName turns the numeric id in i into its
        // package:type/entry name for the message. The exception type is NullPointerException, so
        // callers that want to handle a layout lacking an id must catch it around bind or either
        // inflate overload.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
