/*
 * Converts server JSON responses into entity objects and back, using org.json to reach a named
 * field of the response and a single Gson instance to map that field onto a class or list type.
 * Most methods print and swallow parse errors, returning null, an empty string or a partly filled
 * result, even where they declare throws Exception. The inspection and device builders read each
 * key by hand with strict getters, so a missing or mistyped key stops parsing at that key but
 * still returns what was built. The Gson field is the only state the methods share.
 */
package com.ixsario.firecontrol.util;

import android.content.Context;

import com.ixsario.firecontrol.entity.DBdevice;
import com.ixsario.firecontrol.entity.IndexNameEntity;
import com.ixsario.firecontrol.entity.XunJianEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilJSONHelper {

	/**
	 * One Gson reused by every method instead of building a new one per call.
	 */
	private static final Gson gson = new Gson();

	/**
	 * 读取服务器返回的IsSucceed字段，解析失败时返回false
	 * 
	 * @param result
	 * @return
	 */
	public static boolean isSuccess(String result) {
		boolean flag = false;
		try {
			JSONObject jSonObj = new JSONObject(result);
			// getBoolean throws when the key is missing or not a boolean, so a response without
			// IsSucceed counts as failure.
			flag = jSonObj.getBoolean("IsSucceed");
		} catch (JSONException e) {
			e.printStackTrace();
			flag = false;
		} finally {
			// Returning from finally also discards any other exception thrown above, so this
			// method never throws.
			return flag;
		}
	}

	/**
	 * 获取服务器返回的实体类型数据
	 * 
	 * @param jsonStr
	 * @param jsonResultName
	 * @param clazz
	 * @return
	 * @throws Exception
	 */
	public static <T> T getSingleBean(String jsonStr, String jsonResultName,
			Class<T> clazz) throws Exception {
		T t = null;
		try {
			JSONObject jSonObj = new JSONObject(jsonStr);
			// optString gives "" for a missing key and the JSON text for a nested object, so Gson
			// parses the field's own text; empty text yields null.
			t = gson.fromJson(jSonObj.optString(jsonResultName), clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 获取和实体类一样的数据字符串
	 * 
	 * @param jsonStr
	 * @param clazz
	 * @return
	 */
	public static <T> T getSingleBean(String jsonStr, Class<T> clazz) {
		// There is no try here, so malformed text reaches the caller as Gson's exception; the
		// inspection builders below call this inside their own try blocks.
		return gson.fromJson(jsonStr, clazz);
	}

	/**
	 * 获取服务器返回的字符串数据
	 * 
	 * @param jsonStr
	 * @return
	 * @throws Exception
	 */
	public static String getString(String jsonStr, String jsonResultName)
			throws Exception {
		String json = "";
		try {
			JSONObject jSonObj = new JSONObject(jsonStr);
			// A missing key gives "" here, and a nested array or object gives its JSON text.
			json = jSonObj.optString(jsonResultName);
			if (json != null) {
				json = new String(json.getBytes("UTF-8"), "UTF-8");
			} else {
				json = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取服务器返回Lis的数据
	 * 
	 * @param jsonStr
	 * @param jsonResultName
	 * @param clazz
	 * @return
	 * @throws Exception
	 */
	public static <T> List<T> getList(String jsonStr, String jsonResultName,
			Class<T> clazz, TypeToken<?> token) throws Exception {
		List<T> list = null;
		try {
			JSONObject jSonObj = new JSONObject(jsonStr);
			// The element type comes only from token, for example an anonymous TypeToken of List
			// of some entity; a missing field or bad text leaves list null.
			list = gson.fromJson(jSonObj.optString(jsonResultName),
					token.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取服务器返回Lis的数据
	 * 
	 * @param jsonStr
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public static <T> List<T> getList(String jsonStr, Type type)
			throws Exception {
		List<T> list = null;
		try {

			// jsonStr must be the array text itself, not a wrapper object, and type should be a
			// List type.
			list = gson.fromJson(jsonStr, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 将对象转为Json字符串
	 * 
	 * @param object
	 * @return
	 */
	public static String toJson(Object object) {
		// Returns null rather than the text "null" that Gson would produce for a null object.
		if (object == null) {
			return null;
		}
		return gson.toJson(object);
	}

	/**
	 * 多次巡检设备
	 * 
	 * @return
	 */
	public static List<XunJianEntity> getXunJianList(JSONObject object,
			Context context) {
		// Builds a flat list: the outer object is entry 0 and each DeviceList element follows in
		// order, so an outer object with two devices gives three entries, each with its own
		// ParamList.
		List<XunJianEntity> allList = new ArrayList<XunJianEntity>();
		try {
			XunJianEntity pxunJianEntity = new XunJianEntity();
			pxunJianEntity.ID = object.getString("ID");
			pxunJianEntity.sNumber = object.getString("sNumber");
			pxunJianEntity.sDeviceTypeName = object
					.getString("sDeviceTypeName");
			pxunJianEntity.iNumber = object.getInt("iNumber");
			pxunJianEntity.sName = object.getString("sName");
			pxunJianEntity.sLocation = object.getString("sLocation");
			pxunJianEntity.sModel = object.getString("sModel");
			// Each entry is stamped with the id stored by PreUtils for this context.
			pxunJianEntity.userID = PreUtils.getId(context);
			List<IndexNameEntity> indexNameEntities = new ArrayList<>();
			JSONArray zhiBiao = object.getJSONArray("ParamList");
			for (int j = 0; j < zhiBiao.length(); j++) {
				indexNameEntities.add(getSingleBean(zhiBiao.getString(j),
						IndexNameEntity.class));
			}
			pxunJianEntity.allList = indexNameEntities;
			// The outer entry is added before DeviceList is read, so a missing DeviceList still
			// returns a list holding one entry.
			allList.add(pxunJianEntity);
			JSONArray DeviceList = object.getJSONArray("DeviceList");
			for (int i = 0; i < DeviceList.length(); i++) {
				XunJianEntity xunJianEntity = new XunJianEntity();
				xunJianEntity.ID = DeviceList.getJSONObject(i).getString("ID");
				xunJianEntity.sNumber = DeviceList.getJSONObject(i).getString(
						"sNumber");
				xunJianEntity.sDeviceTypeName = DeviceList.getJSONObject(i)
						.getString("sDeviceTypeName");
				xunJianEntity.iNumber = DeviceList.getJSONObject(i).getInt(
						"iNumber");
				xunJianEntity.sName = DeviceList.getJSONObject(i).getString(
						"sName");
				xunJianEntity.sLocation = DeviceList.getJSONObject(i)
						.getString("sLocation");
				xunJianEntity.sModel = DeviceList.getJSONObject(i).getString(
						"sModel");
				xunJianEntity.userID = PreUtils.getId(context);
				List<IndexNameEntity> indexNameEntities1 = new ArrayList<>();
				JSONArray zhiBiao1 = DeviceList.getJSONObject(i).getJSONArray(
						"ParamList");
				for (int j = 0; j < zhiBiao1.length(); j++) {
					indexNameEntities1.add(getSingleBean(
							zhiBiao1.getString(j), IndexNameEntity.class));
				}
				xunJianEntity.allList = indexNameEntities1;
				// A device is added only after all of its keys are read, so one with a missing key
				// is dropped and parsing stops there.
				allList.add(xunJianEntity);
			}

		} catch (Exception e2) {
			e2.printStackTrace();
		} finally {
			return allList;
		}
	}

	/**
	 * 获取普通巡检
	 * 
	 * @param object
	 * @return
	 */
	public static XunJianEntity getXunJian(JSONObject object) {
		// The entity is returned even when parsing fails, with only the fields set before the
		// failing key.
		XunJianEntity xunJianEntity = new XunJianEntity();
		try {
			xunJianEntity.ID = object.getString("ID");
			xunJianEntity.sNumber = object.getString("sNumber");
			xunJianEntity.sDeviceTypeName = object.getString("sDeviceTypeName");
			xunJianEntity.iNumber = object.getInt("iNumber");
			xunJianEntity.sName = object.getString("sName");
			xunJianEntity.sLocation = object.getString("sLocation");
			xunJianEntity.sModel = object.getString("sModel");
			xunJianEntity.sProductionDate = object.getString("sProductionDate");
			xunJianEntity.sInstallDate = object.getString("sInstallDate");
			xunJianEntity.iExpiredYears = object.getInt("iExpiredYears");
			xunJianEntity.iForciblyScrappedYears = object
					.getInt("iForciblyScrappedYears");
			xunJianEntity.sManufacturer = object.getString("sManufacturer");
			xunJianEntity.sRepairDeptName = object.getString("sRepairDeptName");
			xunJianEntity.sUnitName = object.getString("sUnitName");
			xunJianEntity.sClientName = object.getString("sClientName");
			xunJianEntity.sLastInspectionDate = object
					.getString("sLastInspectionDate");
			xunJianEntity.sLastRepairDate = object.getString("sLastRepairDate");
			xunJianEntity.sLastChangeDate = object.getString("sLastChangeDate");
			xunJianEntity.sQRCode = object.getString("sQRCode");
			xunJianEntity.sOrganName = object.getString("sOrganName");
			JSONArray array = object.getJSONArray("DetailList");
			for (int i = 0; i < array.length(); i++) {
				// Appends to the entity's own allList and reads DetailList, whereas getXunJianList
				// reads ParamList.
				xunJianEntity.allList.add(getSingleBean(
						array.getString(i), IndexNameEntity.class));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return xunJianEntity;
		}
	}

	/**
	 * 将设备数组解析为DBdevice列表
	 *
	 * @param array
	 */
	public static List<DBdevice> getDBdevice(JSONArray array) {
		List<DBdevice> allList = new ArrayList<DBdevice>();
		try {
			for (int i = 0; i < array.length(); i++) {
				DBdevice dBdevice = new DBdevice();
				// getString returns the nested arrays' JSON text, so DetailList, ParamList and
				// DeviceList are stored as raw strings for later parsing.
				dBdevice.setDetailList(array.getJSONObject(i).getString(
						"DetailList"));
				dBdevice.setParamList(array.getJSONObject(i).getString(
						"ParamList"));
				dBdevice.setDeviceList(array.getJSONObject(i).getString(
						"DeviceList"));

				// The server's ID key is stored as iDeviceID.
				dBdevice.setiDeviceID(array.getJSONObject(i).getString("ID"));
				dBdevice.setsNumber(array.getJSONObject(i).getString("sNumber"));
				dBdevice.setsDeviceTypeName(array.getJSONObject(i).getString(
						"sDeviceTypeName"));
				dBdevice.setsName(array.getJSONObject(i).getString("sName"));
				dBdevice.setsModel(array.getJSONObject(i).getString("sModel"));
				dBdevice.setiNumber(array.getJSONObject(i).getInt("iNumber"));
				dBdevice.setsLocation(array.getJSONObject(i).getString(
						"sLocation"));
				dBdevice.setsProductionDate(array.getJSONObject(i).getString(
						"sProductionDate"));
				dBdevice.setsInstallDate(array.getJSONObject(i).getString(
						"sInstallDate"));
				dBdevice.setiExpiredYears(array.getJSONObject(i).getInt(
						"iExpiredYears"));
				dBdevice.setiForciblyScrappedYears(array.getJSONObject(i)
						.getInt("iForciblyScrappedYears"));
				dBdevice.setsManufacturer(array.getJSONObject(i).getString(
						"sManufacturer"));
				dBdevice.setsRepairDeptName(array.getJSONObject(i).getString(
						"sRepairDeptName"));
				dBdevice.setsUnitName(array.getJSONObject(i).getString(
						"sUnitName"));
				dBdevice.setsClientName(array.getJSONObject(i).getString(
						"sClientName"));
				dBdevice.setsLastInspectionDate(array.getJSONObject(i)
						.getString("sLastInspectionDate"));
				dBdevice.setsLastRepairDate(array.getJSONObject(i).getString(
						"sLastRepairDate"));
				dBdevice.setsLastChangeDate(array.getJSONObject(i).getString(
						"sLastChangeDate"));
				dBdevice.setsOrganName(array.getJSONObject(i).getString(
						"sOrganName"));

				// Added only after every key is read; a bad element at index i ends the loop and
				// returns devices 0 to i-1.
				allList.add(dBdevice);
			}

		} catch (Exception e2) {
			e2.printStackTrace();
		} finally {
			return allList;
		}
	}

}
