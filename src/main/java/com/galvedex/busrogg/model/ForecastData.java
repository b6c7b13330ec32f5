package com.galvedex.busrogg.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForecastData implements Serializable {
	private ArrayList<DataList> list = new ArrayList<DataList>();

	/**
	 * DataList and the classes nested in it are inner, not static. Each instance holds a reference
	 * to its enclosing object and needs one to be created.
	 */
	public class DataList implements Serializable {
		private String dt = "";
		private String dt_txt = "";
		private MainData main = new MainData();
		/**
		 * weather starts empty, so get(0) throws unless entries have been added.
		 */
		private ArrayList<WeatherData> weather = new ArrayList<WeatherData>();
		private WindData wind  = new WindData();
		
		/**
		 * There are no setters. Fields can only be filled from inside these classes or by
		 * reflection.
		 */
		public class MainData implements Serializable {
			private String temp = "";
			private String temp_min = "";
			private String temp_max = "";
			private String humidity = "";
			private String pressure = "";
			/**
			 * @return the humidity
			 */
			public String getHumidity() {
				return humidity;
			}
			/**
			 * @return the pressure
			 */
			public String getPressure() {
				// Only pressure gets a null fallback, and it is "0". The other getters here can
				// return null.
				if(pressure==null){
					pressure="0";
				}
				return pressure;
			}
			/**
			 * @return the temp
			 */
			public String getTemp() {
				return temp;
			}
			/**
			 * @return the temp_max
			 */
			public String getTemp_max() {
				return temp_max;
			}
			/**
			 * @return the temp_min
			 */
			public String getTemp_min() {
				return temp_min;
			}
			
		}
		
		public class WeatherData implements Serializable {
			private String main = "";
			private String description = "";
			private String icon = "";
			/**
			 * @return the description
			 */
			public String getDescription() {
				return description;
			}
			/**
			 * @return the icon
			 */
			public String getIcon() {
				return icon;
			}
			/**
			 * @return the main
			 */
			public String getMain() {
				return main;
			}
			
		}
		
		public class WindData implements Serializable {
			private String speed = "";
			private String deg = "";
			/**
			 * @return the deg
			 */
			public String getDeg() {
				return deg;
			}
			/**
			 * @return the speed
			 */
			public String getSpeed() {
				return speed;
			}
		}

		/**
		 * @return the dt
		 */
		public String getDt() {
			return dt;
		}

		/**
		 * @return the dt_txt
		 */
		public String getDt_txt() {
			return dt_txt;
		}

		/**
		 * @return the main
		 */
		public MainData getMain() {
			return main;
		}

		/**
		 * @return the weather
		 */
		public ArrayList<WeatherData> getWeather() {
			return weather;
		}

		/**
		 * @return the wind
		 */
		public WindData getWind() {
			return wind;
		}
		
	}

	/**
	 * @return the list
	 */
	public ArrayList<DataList> getList() {
		return list;
	}
}
