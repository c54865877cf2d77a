/*
 * Holds app-wide mutable state in one shared instance that is created eagerly and reached through
 * getINSTANCE. The state covers app identity and ad identifiers, the current channel, the active
 * fragment position, the favorites list, a search keyword, a parser callback, display metrics and
 * today's date, which is captured at construction. Values are stored and returned exactly as
 * given, with no validation or copying. setInfo fills five identity fields in one call. The
 * constructor is public, so separate instances can exist alongside the shared one.
 */
package hana.radiolibrary.team.configuration;

import com.platform.models.DensityMetrics;
import com.platform.utility.Utility;

import hana.radiolibrary.team.interfaces.OnBaseParserCallback;
import hana.radiolibrary.team.model.ChannelClientModel;
import hana.radiolibrary.team.model.ChannelModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonEx {

    /**
     * Created when the class loads, so today holds that moment for the shared instance.
     */
    private static final CommonEx INSTANCE = new CommonEx();

    private String admobId;

    private String placementId;

    private String packageName;

    private String appName;

    private ChannelModel channelModel;

    /**
     * Stays 0 until setActiveFragmentPosition is called.
     */
    private int activeFragmentPosition;
    private List<ChannelClientModel> favoriteChannel;

    private Date today;

    private String keyWordSearchChannel;

    private String broadCastCode;
    private OnBaseParserCallback onBaseParserCallback = null;
    /**
     * These three public fields are assigned directly by other code; until then densityMetrics is
     * null and both sizes are 0.
     */
    public DensityMetrics densityMetrics;
    public int defaultTextSize;
    public int largeTextSize;

    /**
     * today is stamped once here and is never refreshed automatically; if this fails, the error is
     * only printed and today stays null.
     */
    public CommonEx() {
        try {
            Calendar calendar = Calendar.getInstance();
            setToday(calendar.getTime());
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    public static CommonEx getINSTANCE() {
        return INSTANCE;
    }

    public String getBroadCastCode() {
        return broadCastCode;
    }

    public void setBroadCastCode(String broadCastCode) {
        this.broadCastCode = broadCastCode;
    }

    public String getKeyWordSearchChannel() {
        return keyWordSearchChannel;
    }

    public void setKeyWordSearchChannel(String keyWordSearchChannel) {
        this.keyWordSearchChannel = keyWordSearchChannel;
    }

    public OnBaseParserCallback getOnBaseParserCallback() {
        return onBaseParserCallback;
    }

    public void setOnBaseParserCallback(OnBaseParserCallback onBaseParserCallback) {
        this.onBaseParserCallback = onBaseParserCallback;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * admobId and placementId have no setters of their own, so only setInfo fills them; both are
     * null before that call.
     */
    public String getAdmobId() {
        return admobId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getActiveFragmentPosition() {
        return activeFragmentPosition;
    }

    public void setActiveFragmentPosition(int activeFragmentPosition) {
        this.activeFragmentPosition = activeFragmentPosition;
    }

    public ChannelModel getChannelModel() {
        return channelModel;
    }

    public void setChannelModel(ChannelModel channelModel) {
        this.channelModel = channelModel;
    }

    public Date getToday() {
        return today;
    }

    /**
     * A null argument is ignored and the previous date is kept, so once today is set it cannot be
     * cleared.
     */
    public void setToday(Date today) {
        if (today != null) {
            this.today = today;
        }
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getFavoriteChannel.
     */
    public void setFavoriteChannel(List<ChannelClientModel> favoriteChannel) {
        this.favoriteChannel = favoriteChannel;
    }

    public List<ChannelClientModel> getFavoriteChannel() {

        return favoriteChannel;
    }

    /**
     * Overwrites all five fields at once, including with null arguments.
     */
    public void setInfo(String appName, String packageName, String broadcastCode, String placementId, String admobId) {
        this.appName = appName;
        this.packageName = packageName;
        this.broadCastCode = broadcastCode;
        this.placementId = placementId;
        this.admobId = admobId;
    }

}
