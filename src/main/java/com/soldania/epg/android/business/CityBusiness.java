/*
 * Fetches the operators for an area from the API and offers a reflective handle to that fetch.
 */
package com.soldania.epg.android.business;

import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.entity.Operator;
import com.soldania.epg.android.logging.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityBusiness {

	private static final String OP_METHOD= "operator/getoperator";

	public static List<Operator> getOperator(String area ) {
		List<Operator> operatorList = new ArrayList<Operator> ();
		try {
			// Posts area_name=area as a form and expects a JSON array of objects with id and name;
			// for example, [{"id":"7","name":"X"}] yields one Operator.
			String result = ApiClient.postForm(OP_METHOD, new Object[] {"area_name"}, new Object[] {area});
			JSONArray array = new JSONArray(result);
			for (int i= 0; i<array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				Operator entity = new Operator();
				entity.id = json.getString("id");
				entity.name = json.getString("name");
				operatorList.add(entity);
			}
			// On failure the list built so far is returned, so a bad element part-way through
			// gives a partial list and a bad response gives an empty one.
			return operatorList;
		 } catch(Exception e) {
			 e.printStackTrace();
		 }
		 return operatorList;
	}
	
	/**
	 * Looks up the static getOperator(String) by reflection and returns null if the lookup fails.
	 */
	public static Method getOperatorMethod() {  
        Class<?>[] paramsTypes = new Class<?>[] { String.class };  
        Method method = null;
        try {
			method = CityBusiness.class.getMethod("getOperator", paramsTypes); 
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}  
        return method; 
    }
	
}
