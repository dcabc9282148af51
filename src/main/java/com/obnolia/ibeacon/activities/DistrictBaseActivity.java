/*
 * Reads the bundled province_data.xml with a SAX parser and DistrictXmlHandler, and builds lookups
 * from province to cities, from city to districts and from district name to code. It also records
 * the first province, city and district as defaults. Subclasses call loadProvinceData before using
 * these fields. Any error is printed and swallowed, so the maps keep whatever was filled before
 * the failure.
 */
package com.obnolia.ibeacon.activities;

import android.content.res.AssetManager;

import com.region.model.City;
import com.region.model.District;
import com.region.model.Province;
import com.region.parser.DistrictXmlHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 提供loadProvinceData方法
 * 
 * 
 */
public class DistrictBaseActivity extends BaseNetConnectActivity2 {
  /** key：省份名，value：城市数组 */
  protected Map<String, String[]> provinceToCities = new HashMap<String, String[]>();
  /** key：城市名，value：地区数组 */
  protected Map<String, String[]> cityToDistricts = new HashMap<String, String[]>();
  /** key:地区名，value:地区代码 */
  protected Map<String, String> districtCodes = new HashMap<String, String>();
  /**
   * Holds the province names in the order the XML lists them.
   */
  protected String[] provinceNames;
  protected String defaultProvince;
  protected String defaultCity;
  /**
   * These defaults keep their initial values when the file has no province or its first province
   * has no cities.
   */
  protected String defaultDistrict = "";
  protected String defaultDistrictCode = "";

  /**
   * 加载数据并解析为省份：城市：地区 二维数据
   */
  protected final void loadProvinceData() {
    InputStream is = null;
    AssetManager assetManager = getAssets();
    // 解析后以城市为索引，地区为数据
    try {
      is = assetManager.open("province_data.xml");

      SAXParserFactory factory = SAXParserFactory.newInstance();
      SAXParser parser = factory.newSAXParser();

      DistrictXmlHandler handler = new DistrictXmlHandler();

      parser.parse(is, handler);
      is.close();
      //得到省份的列表
      List<Province> prList = handler.getProvinceList();

      // The defaults come from the first entry at each level: first province, its first city, and
      // that city's first district.
      if (prList != null && !prList.isEmpty()) {
        defaultProvince = prList.get(0).getName();
        List<City> ctList = prList.get(0).getCityList();
        if (ctList != null && !ctList.isEmpty()) {
          defaultCity = ctList.get(0).getName();
          List<District> dtList = ctList.get(0).getDistrictList();
          defaultDistrict = dtList.get(0).getName();
          defaultDistrictCode = dtList.get(0).getCode();
        }
      }
      provinceNames = new String[prList.size()];
      for (int i = 0; i < prList.size(); i++) {
        // 绑定省份名
        provinceNames[i] = prList.get(i).getName();
        // 以城市为索引地区为数据，遍历城市出城市数据
        List<City> ctList = prList.get(i).getCityList();
        String[] cityNames = new String[ctList.size()];
        for (int j = 0; j < ctList.size(); j++) {
          cityNames[j] = ctList.get(j).getName();
          List<District> dtList = ctList.get(j).getDistrictList();
          String[] districtNames = new String[dtList.size()];
          District[] districtsA = new District[dtList.size()];
          // 遍历地区获取地区数据
          for (int k = 0; k < dtList.size(); k++) {
            District district = new District(dtList.get(k).getName(), dtList.get(k).getCode());
            // Keyed only by district name. If two cities have a district with the same name, the
            // one parsed last wins.
            districtCodes.put(dtList.get(k).getName(), dtList.get(k).getCode());
            districtsA[k] = district;
            districtNames[k] = district.getName();
          }
          // Keyed by city name, so a repeated city name also keeps only its last district list.
          cityToDistricts.put(cityNames[j], districtNames);
        }
        provinceToCities.put(prList.get(i).getName(), cityNames);
      }

    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

}
