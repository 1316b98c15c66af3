/*
 * Holds one CDMA cell reading (cell id, mcc, network and system ids, a label and coordinates) and
 * renders it as text through the FORMAT pattern built at class load, or as a one-element JSONArray
 * parsed from that text.
 */
package cn.jpush.android.location;

import cn.jpush.android.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellRecord
{
	/**
	 * Pattern built in the static block; toString fills its seven placeholders in the order
	 * cellId, mcc, networkId, systemId, label, latitude, longitude.
	 */
	public static final String FORMAT;
	public int cellId;
	public int mcc;
	public int networkId;
	public int systemId;
	/**
	 * latitude and longitude have no setter here, so they stay 0.0 unless assigned directly.
	 */
	public double latitude;
	public double longitude;
	public String label;

	public final int getCellId()
	{
		return this.cellId;
	}

	public final void setCellId(int cellId)
	{
		this.cellId = cellId;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * Parses the toString text as one JSON object; returns null when that text is not a valid JSON
	 * object, including the empty string toString gives on failure.
	 */
	public final JSONArray toJsonArray()
	{
		JSONArray array = new JSONArray();
		try
		{
			array.put(new JSONObject(toString()));
			return array;
		}
		catch (JSONException e)
		{
			e.getMessage();
			Logger.e();
		}
		return null;
	}

	public final void setMcc(int mcc)
	{
		this.mcc = mcc;
	}

	public final void setSystemId(int systemId)
	{
		this.systemId = systemId;
	}

	public final void setNetworkId(int networkId)
	{
		this.networkId = networkId;
	}

	@Override
	public String toString()
	{
		// Any formatting error, such as a pattern that does not match the arguments, yields an
		// empty string instead of an exception.
		try
		{
			Object[] args = new Object[7];
			Integer cellIdValue = Integer.valueOf(this.cellId);
			args[0] = cellIdValue;
			Integer mccValue = Integer.valueOf(this.mcc);
			args[1] = mccValue;
			Integer networkIdValue = Integer.valueOf(this.networkId);
			args[2] = networkIdValue;
			Integer systemIdValue = Integer.valueOf(this.systemId);
			args[3] = systemIdValue;
			String labelValue = this.label;
			args[4] = labelValue;
			Double latitudeValue = Double.valueOf(this.latitude);
			args[5] = latitudeValue;
			Double longitudeValue = Double.valueOf(this.longitude);
			args[6] = longitudeValue;
			return String.format(FORMAT, args);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	// decodes the XOR-obfuscated format string
	static
	{
		char[] chars = "".toCharArray();
		// The key cycle starts at position 0, so position 7 uses the key for 7 % 5 = 2.
		for (int position = 0; position < chars.length; position++)
		{
			int key;
			switch (position % 5)
			{
			case 0:
				key = 125;
				break;
			case 1:
				key = 120;
				break;
			case 2:
				key = 1;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 37;
			}
			chars[position] = (char) (chars[position] ^ key);
		}
		FORMAT = new String(chars).intern();
	}
}
