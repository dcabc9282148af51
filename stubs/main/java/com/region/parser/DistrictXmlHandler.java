// Stands in for the region picker's com.region.parser.DistrictXmlHandler: a SAX handler that reads
// the province / city / district tree (assets/province_data.xml) into a list of Province.
//
// Input format (element names matter, the root's name does not; text content is ignored):
//   <root>
//     <province name="广东省">
//       <city name="深圳市">
//         <district name="南山区" zipcode="518000"/>
//         ...
//       </city>
//       ...
//     </province>
//     ...
//   </root>
// A district's code is its zipcode attribute. Order is kept as in the file.
package com.region.parser;

import com.region.model.City;
import com.region.model.District;
import com.region.model.Province;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

public class DistrictXmlHandler extends DefaultHandler {
	private final List<Province> provinceList = new ArrayList<Province>();
	private Province province;
	private City city;

	public List<Province> getProvinceList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String element = localName == null || localName.isEmpty() ? qName : localName;
		if ("province".equals(element)) {
			province = new Province(attributes.getValue("name"));
			provinceList.add(province);
		} else if ("city".equals(element)) {
			city = new City(attributes.getValue("name"));
			province.getCityList().add(city);
		} else if ("district".equals(element)) {
			city.getDistrictList().add(new District(attributes.getValue("name"), attributes.getValue("zipcode")));
		}
	}
}
