/*
 * Holds one location fix: a coordinate system tag, a locate time, accuracy, altitude, longitude,
 * latitude and speed, all nullable and freely settable. It can be filled field by field, through
 * the constructors, or from the compact underscore string that toShortString writes. The round
 * trip through that string keeps only locateTime, longitude, latitude and coordinateType, so
 * accuracy, altitude and speed are lost and come back null.
 */
package diagnostic.online.bean;

import com.daltania.util.MathUtil;
import com.daltania.util.StrUtil;

public class DosLocationInfo {
    /** 百度09坐标系 */
    public static final String COORDINATE_TYPE_BD09LL = "bd09";
    /** 百度墨卡托坐标系（采用百度墨卡托投影法后的平面直角坐标系） */
    public static final String COORDINATE_TYPE_BD09MC = "bd09mc";
    /** 国测局坐标系（国测局加密后的坐标系） */
    public static final String COORDINATE_TYPE_GCJ02 = "gcj02";
    public static final String COORDINATE_TYPE_GCJ03 = "gcj03";
    /** GPS坐标系（WGS84） */
    public static final String COORDINATE_TYPE_WGS84 = "wgs84";
    
    /** 
     * 纬度最小值 
     * 有效值范围：[-90.0, +90.0]
     */
    public static final double LATITUDE_MIN = -90.0d;
    /** 
     * 纬度最大值 
     * 有效值范围：[-90.0, +90.0]
     */
    public static final double LATITUDE_MAX = 90.0d;
    /** 
     * 经度最小值 
     * 有效值范围：[-180.0, +180.0]
     */
    public static final double LONGITUDE_MIN = -180.0d;
    /** 
     * 经度最大值 
     * 有效值范围：[-180.0, +180.0]
     */
    public static final double LONGITUDE_MAX = 180.0d;
    
    /** 坐标类型 */
    private String coordinateType;
    /** 定位时间 */
    private Long locateTime;
    /** 精度 */
    private Float accuracy;
    /** 高度 */
    private Double altitude;
    /** 经度 */
    private Double longitude;
    /** 纬度 */
    private Double latitude;
    /** 速度 */
    private Float speed;
    
    public DosLocationInfo() {
        
    }
    
    /**
     * @param shortStr 由 {@link #toShortString()} 生成的字符串
     */
    public DosLocationInfo(String shortStr) {
        // A blank input leaves every field null, the same as the no-argument constructor.
        if (StrUtil.isBlankOrNullStr(shortStr))
            return;
        // The limit of 4 keeps any further underscores inside the coordinate type. For example,
        // "123_116.4_39.9_bd09" gives locateTime 123, longitude 116.4, latitude 39.9 and
        // coordinateType "bd09".
        String[] shortArr = shortStr.split("_", 4); // 最多切分出4个子字符串，剩下的都为第4个子字符串的内容
        int shortArrLength = shortArr.length;
        // Element 0 always exists after split, so locateTime is always set here, to 0 when the
        // text is not a number. Later fields are read only if the string had enough parts, and
        // stay null otherwise.
        locateTime = MathUtil.toLong(shortArr[0], 0L);
        if (shortArrLength >= 2)
            longitude = MathUtil.toDouble(shortArr[1], -360D);
        if (shortArrLength >= 3)
            latitude = MathUtil.toDouble(shortArr[2], -360D);
        if (shortArrLength >= 4)
            coordinateType = StrUtil.nullStrTrim(shortArr[3]);
    }
    
    public DosLocationInfo(String coordinateType, Long locateTime,
            Double longitude, Double latitude) {
        // Delegates with a null altitude; accuracy and speed stay null in both field constructors.
        this(coordinateType, locateTime, null, longitude, latitude);
    }
    
    public DosLocationInfo(String coordinateType, Long locateTime,
            Double altitude, Double longitude, Double latitude) {
        this.coordinateType = coordinateType;
        this.locateTime = locateTime;
        this.altitude = altitude;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public Long getLocateTime() {
        return locateTime;
    }

    public void setLocateTime(Long locateTime) {
        this.locateTime = locateTime;
    }

    public Float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Float accuracy) {
        this.accuracy = accuracy;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Float getSpeed() {
        return speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }
    
    @Override
    public String toString() {
        return "DosLocationInfo [coordinateType=" + coordinateType
                + ", locateTime=" + locateTime + ", accuracy=" + accuracy
                + ", altitude=" + altitude + ", longitude=" + longitude
                + ", latitude=" + latitude + ", speed=" + speed + "]";
    }
    
    /**
     * <pre>
     * 最短字符串格式：
     * locateTime_longitude_latitude_coordinateType
     * </pre>
     * 
     * @return 简短字符串
     */
    public String toShortString() {
        // Parts are joined in the order that the String constructor reads them back. A null field
        // is written as the text "null", and the 50-char capacity is only a starting size.
        return new StringBuilder(50).append(String.valueOf(locateTime)).append("_")
                .append(String.valueOf(longitude)).append("_")
                .append(String.valueOf(latitude)).append("_")
                .append(String.valueOf(coordinateType)).toString();
    }
    
}
