/*
 * Gathers the device's serving cell and neighbouring cells from TelephonyManager and turns them
 * into JSON. The constructor registers a CellStateListener, given this collector, for cell
 * location and signal strength events. collectCells then resets and refills the shared fields
 * (cid, lac, mcc, mnc, CDMA ids and coordinates, operator and network type) and reads neighbours
 * through getNeighborCids. It returns up to three JSON objects, or on CDMA phones a single object
 * built by buildCellString. Each CDMA reading is appended to cells as a CellRecord, and every
 * reading is gated on a permission named by STRINGS[0].
 */
package cn.jpush.android.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellCollector {

    /**
     * Text table indexed by number: the permission, service name, JSON keys, reflected method
     * names and log pieces used below are all looked up here.
     */
    public static final String[] STRINGS;

    // decodes the XOR-obfuscated string table
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", ""};
        String[] decoded = new String[26];
        // Each entry is processed on its own, so the key cycle restarts at position 0 for every
        // string; interning makes equal entries share one instance.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                // The key repeats with period 5, so position 6, for example, uses the key for 6 %
                // 5 = 1.
                switch (position % 5) {
                    case 0:
                        key = 7;
                        break;
                    case 1:
                        key = 50;
                        break;
                    case 2:
                        key = 2;
                        break;
                    case 3:
                        key = 55;
                        break;
                    default:
                        key = 59;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    /**
     * Stays null when the constructor returns early for lack of the permission; later calls then
     * throw inside their try blocks and return null.
     */
    public TelephonyManager telephonyManager;
    /**
     * baseStationId, systemId, networkId, latitude and longitude are filled only by the CDMA paths
     * and are not reset by collectCells, so they keep the last CDMA reading.
     */
    public int baseStationId = 0;
    /**
     * cid and lac come from a GsmCellLocation; collectCells zeroes them before each read, and a
     * cid of 0 makes getNeighborCids return an empty array.
     */
    public int cid = 0;
    /**
     * Grows by one CellRecord on each successful CDMA read in buildCellString, toJsonArray or
     * collectCells; nothing here clears it.
     */
    public ArrayList<CellRecord> cells = new ArrayList<>();
    /**
     * Set by collectCells once a CDMA phone's values were read; when true, collectCells returns
     * the buildCellString object instead of the per-cell array.
     */
    public boolean cdmaReady = false;
    public Context context = null;
    public String deviceId = "";
    public boolean gsmReady = false;
    public int lac = 0;
    public PhoneStateListener listener;
    public double longitude = 0.0D;
    public double latitude = 0.0D;
    /**
     * Written through setSignal and used by getNeighborCids as the serving cell's signal.
     */
    public int signal = 0;
    public String operatorName = "";
    /**
     * Last CellRecord string built by buildCellString or collectCells.
     */
    public String result;
    public int mcc = 0;
    public int mnc = 0;
    public int networkId = 0;
    public int systemId = 0;
    public String networkType = "";

    /**
     * Without the permission the constructor stops before creating the listener or the
     * TelephonyManager, leaving both null.
     */
    public CellCollector(Context context) {
        this.context = context;
        if (!AndroidUtils.hasPermission(context, STRINGS[0])) {
            return;
        }
        try {
            listener = new CellStateListener(this);
            telephonyManager = (TelephonyManager) context.getSystemService(STRINGS[2]);
            // 18 = LISTEN_CELL_LOCATION | LISTEN_SIGNAL_STRENGTH
            telephonyManager.listen(listener, 18);
        } catch (Exception e) {
            Logger.d();
        }
    }

    /**
     * Static setter that stores the value on the given collector and returns it unchanged, so it
     * can be used inside an expression.
     */
    public static int setSignal(CellCollector collector, int signal) {
        collector.signal = signal;
        return signal;
    }

    /**
     * Reads the CDMA serving cell into the shared fields, appends a CellRecord to cells, stores
     * its string in result and returns it. Returns null when the permission check fails (checked
     * only when context is non-null), when the phone is not CDMA or the location is not a
     * CdmaCellLocation, or when any call throws.
     */
    private String buildCellString() {
        Context context = this.context;
        if (context != null && !AndroidUtils.hasPermission(context, STRINGS[0])) {
            return null;
        }
        try {
            CellLocation cellLocation = telephonyManager.getCellLocation();
            String networkOperator = telephonyManager.getNetworkOperator();
            int length = networkOperator.length();
            // getNetworkOperator gives MCC followed by MNC; only a five-character value is split,
            // e.g. "31026" gives mcc 310 and mnc 26. Other lengths leave the previous mcc and mnc
            // in place.
            if (length == 5) {
                this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                this.mnc = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA || !(cellLocation instanceof CdmaCellLocation)) {
                return null;
            }
            CdmaCellLocation location = (CdmaCellLocation) cellLocation;
            // CDMA base station coordinates are given in quarter seconds
            this.latitude = location.getBaseStationLatitude() / 14400.0D;
            this.longitude = location.getBaseStationLongitude() / 14400.0D;
            this.systemId = location.getSystemId();
            this.baseStationId = location.getBaseStationId();
            this.networkId = location.getNetworkId();
            new StringBuilder().append(this.systemId);
            Logger.vv();
            new StringBuilder().append(this.baseStationId);
            Logger.vv();
            new StringBuilder().append(this.networkId);
            Logger.vv();
            CellRecord record = new CellRecord();
            record.setCellId(this.baseStationId);
            record.setNetworkId(this.networkId);
            record.setSystemId(this.systemId);
            // This substring is taken regardless of the length check above, so an operator string
            // shorter than three characters throws and the method returns null.
            record.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
            record.setLabel(STRINGS[1]);
            this.cells.add(record);
            new StringBuilder().append(record.getCellId());
            Logger.dd();
            // Assigns result and returns the same string; it is "" when CellRecord formatting
            // fails.
            return this.result = record.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public final int getBaseStationId() {
        return this.baseStationId;
    }

    /**
     * Runs the same CDMA read as buildCellString, including the append to cells, but returns the
     * record wrapped by CellRecord.toJsonArray instead of its string, and leaves result unchanged.
     */
    public final JSONArray toJsonArray() {
        Context context = this.context;
        if (context != null && !AndroidUtils.hasPermission(context, STRINGS[0])) {
            return null;
        }
        try {
            CellLocation cellLocation = telephonyManager.getCellLocation();
            String networkOperator = telephonyManager.getNetworkOperator();
            int length = networkOperator.length();
            if (length == 5) {
                this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                this.mnc = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA || !(cellLocation instanceof CdmaCellLocation)) {
                return null;
            }
            CdmaCellLocation location = (CdmaCellLocation) cellLocation;
            // Worked value: a raw latitude of 576000 quarter seconds divided by 14400 (4 × 3600
            // per degree) gives 40.0 degrees.
            this.latitude = location.getBaseStationLatitude() / 14400.0D;
            this.longitude = location.getBaseStationLongitude() / 14400.0D;
            this.systemId = location.getSystemId();
            this.baseStationId = location.getBaseStationId();
            this.networkId = location.getNetworkId();
            new StringBuilder().append(this.systemId);
            Logger.vv();
            new StringBuilder().append(this.baseStationId);
            Logger.vv();
            new StringBuilder().append(this.networkId);
            Logger.vv();
            CellRecord record = new CellRecord();
            record.setCellId(this.baseStationId);
            record.setNetworkId(this.networkId);
            record.setSystemId(this.systemId);
            record.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
            record.setLabel(STRINGS[1]);
            this.cells.add(record);
            return record.toJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when no cell location can be read; otherwise refreshes the shared fields and
     * returns an array of up to three cell objects, or a single CDMA object when cdmaReady ends up
     * true.
     */
    public final JSONArray collectCells() {
        CellLocation location = null;
        CellLocation cellLocation;
        try {
            cellLocation = telephonyManager.getCellLocation();
        } catch (Exception e) {
            Logger.i();
            cellLocation = null;
        }
        // This first read only decides whether any location exists; a null TelephonyManager also
        // lands here through the caught exception.
        if (cellLocation == null) {
            Logger.d(STRINGS[3], STRINGS[12]);
            return null;
        }
        // The reset happens before the permission check, so without the permission the array below
        // is built from zeros and empty strings.
        this.gsmReady = false;
        this.cdmaReady = false;
        this.cid = 0;
        this.lac = 0;
        this.mcc = 0;
        this.mnc = 0;
        this.networkType = "";
        this.deviceId = "";
        this.operatorName = "";
        Context context = this.context;
        if (context != null && !AndroidUtils.hasPermission(context, STRINGS[0])) {
            Logger.d();
        } else {
            try {
                // The location is read a second time; the earlier value only served the null
                // check.
                location = telephonyManager.getCellLocation();
            } catch (Exception e) {
                Logger.i();
            }
            if (location == null) {
                Logger.v();
            } else {
                this.operatorName = telephonyManager.getNetworkOperatorName();
                this.networkType = AndroidUtils.getNetworkTypeName(telephonyManager.getNetworkType());
                this.deviceId = AndroidUtils.getDeviceId(this.context);
                new StringBuilder(STRINGS[8]).append(this.networkType).append(STRINGS[24]).append(this.operatorName)
                        .append(STRINGS[16]).append(this.deviceId);
                Logger.v();
                int phoneType = 0;
                try {
                    // phoneType stays 0 if getPhoneType throws, which skips the CDMA branch below.
                    phoneType = telephonyManager.getPhoneType();
                    if (location instanceof GsmCellLocation) {
                        this.gsmReady = true;
                        GsmCellLocation gsmLocation = (GsmCellLocation) location;
                        this.cid = gsmLocation.getCid();
                        this.lac = gsmLocation.getLac();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    int length = networkOperator.length();
                    // Unlike the other methods, any operator string longer than three characters
                    // is split here, so a six-character value gives a three-digit mnc.
                    if (length > 3) {
                        this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                        this.mnc = Integer.parseInt(networkOperator.substring(3, length));
                    }
                    if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        if (!(location instanceof CdmaCellLocation)) {
                            // read the CDMA values through reflection when the location is not a CdmaCellLocation
                            Class<?> locationClass = location.getClass();
                            Class<?>[] noParameters = new Class[0];
                            // If any of these methods is missing or returns null, the exception is
                            // caught below and cdmaReady stays false.
                            Method baseStationIdMethod = locationClass.getMethod(STRINGS[15], noParameters);
                            Method systemIdMethod = locationClass.getMethod(STRINGS[17], noParameters);
                            Method networkIdMethod = locationClass.getMethod(STRINGS[11], noParameters);
                            Object[] noArguments = new Object[0];
                            this.baseStationId = (Integer) baseStationIdMethod.invoke(location, noArguments);
                            this.systemId = (Integer) systemIdMethod.invoke(location, noArguments);
                            this.networkId = (Integer) networkIdMethod.invoke(location, noArguments);
                            Method latitudeMethod = locationClass.getMethod(STRINGS[13], noParameters);
                            Method longitudeMethod = locationClass.getMethod(STRINGS[23], noParameters);
                            this.latitude = ((Integer) latitudeMethod.invoke(location, noArguments)).intValue() / 14400.0D;
                            this.longitude = ((Integer) longitudeMethod.invoke(location, noArguments)).intValue() / 14400.0D;
                        } else {
                            CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
                            this.latitude = cdmaLocation.getBaseStationLatitude() / 14400.0D;
                            this.longitude = cdmaLocation.getBaseStationLongitude() / 14400.0D;
                            this.systemId = cdmaLocation.getSystemId();
                            this.baseStationId = cdmaLocation.getBaseStationId();
                            this.networkId = cdmaLocation.getNetworkId();
                            new StringBuilder(STRINGS[21]).append(this.systemId).append(STRINGS[10])
                                    .append(this.baseStationId).append(STRINGS[6]).append(this.networkId);
                            Logger.vv();
                            CellRecord record = new CellRecord();
                            record.setCellId(this.baseStationId);
                            record.setNetworkId(this.networkId);
                            record.setSystemId(this.systemId);
                            // Unlike buildCellString, a short operator string here leaves the
                            // record's mcc at 0 instead of failing.
                            if (networkOperator != null && networkOperator.length() >= 3) {
                                record.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                            }
                            record.setLabel(STRINGS[1]);
                            this.cells.add(record);
                            new StringBuilder(STRINGS[14]).append(record.getCellId());
                            Logger.dd();
                            this.result = record.toString();
                        }
                        // Reached on either CDMA path when nothing threw; only the direct
                        // CdmaCellLocation path adds to cells and sets result.
                        this.cdmaReady = true;
                    }
                } catch (Exception e) {
                    Logger.i();
                }
            }
        }
        JSONArray array = new JSONArray();
        // getNeighborCids gives an empty array when cid is 0, one element when there are no
        // neighbours, and id/signal pairs otherwise; anything shorter than a pair is replaced by
        // the serving cell with -60, so the loop runs at least once.
        int[] neighbors = getNeighborCids();
        long lacValue = this.lac;
        int mccValue = this.mcc;
        int mncValue = this.mnc;
        if (neighbors.length < 2) {
            neighbors = new int[]{this.cid, -60};
        }
        // Steps over pairs and stops after index 4, so at most three cells are reported.
        for (int index = 0; index < neighbors.length && index <= 4; index += 2) {
            // the value after each cell id is its signal in ASU, converted here to dBm
            int asu = neighbors[index + 1];
            // Signals in 0..31 map to dBm, e.g. 31 gives 31*2-113 = -51 and 0 gives -113; anything
            // else, including the -60 fallback, is reported as 0.
            int dbm = asu >= 0 && asu <= 31 ? asu * 2 - 113 : 0;
            try {
                JSONObject object = new JSONObject();
                object.put(STRINGS[5], neighbors[index]);
                object.put(STRINGS[4], lacValue);
                object.put(STRINGS[9], mccValue);
                object.put(STRINGS[19], mncValue);
                object.put(STRINGS[22], dbm);
                object.put(STRINGS[18], 0);
                object.put(STRINGS[7], this.networkType);
                object.put(STRINGS[25], this.deviceId);
                object.put(STRINGS[20], this.operatorName);
                array.put(object);
            } catch (Exception e) {
                e.getMessage();
                Logger.e();
            }
        }
        // buildCellString reads the location again; when it returns null (such as after the
        // reflection path) or an empty string, the JSONObject constructor throws, the catch keeps
        // the per-cell array, and on success another record is appended to cells.
        if (this.cdmaReady) {
            try {
                JSONObject object = new JSONObject(buildCellString());
                array = new JSONArray().put(object);
            } catch (JSONException | NullPointerException e) {
            }
        }
        return array;
    }

    // returns pairs of cell id and signal, starting with the serving cell
    public final int[] getNeighborCids() {
        // Without a GSM cell id no neighbours are queried.
        if (this.cid == 0) {
            return new int[0];
        }
        List<NeighboringCellInfo> neighboringCellInfo = telephonyManager.getNeighboringCellInfo();
        if (neighboringCellInfo != null && neighboringCellInfo.size() != 0) {
            int size = neighboringCellInfo.size();
            // Slots 0 and 1 hold the serving cell, so neighbour pairs start at index 2; the array
            // is sized for every neighbour and trimmed to the pairs actually kept.
            int count = 2;
            int[] values = new int[size * 2 + 2];
            values[0] = this.cid;
            values[1] = this.signal;
            for (NeighboringCellInfo info : neighboringCellInfo) {
                int neighborCid = info.getCid();
                // Neighbours with a non-positive id or id 65535 are skipped; e.g. three neighbours
                // with one skipped give count 6 and a six-element result.
                if (neighborCid > 0 && neighborCid != 65535) {
                    values[count++] = neighborCid;
                    values[count++] = info.getRssi();
                }
            }
            int[] trimmed = new int[count];
            System.arraycopy(values, 0, trimmed, 0, count);
            return trimmed;
        }
        // A non-zero cid with no neighbour list gives a one-element array, which collectCells
        // replaces with a cid/-60 pair.
        return new int[]{this.cid};
    }

    public final boolean isCdmaReady() {
        return this.cdmaReady;
    }

    public final boolean isGsmReady() {
        return this.gsmReady;
    }

    /**
     * Returns 1.0F on every path; the CDMA and GSM flags only decide whether neighbours are
     * queried first.
     */
    public final float getAccuracy() {
        if (this.cdmaReady) {
            return 1.0F;
        }
        if (this.gsmReady) {
            getNeighborCids();
        }
        return 1.0F;
    }
}
