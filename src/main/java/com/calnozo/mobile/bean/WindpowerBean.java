package com.calnozo.mobile.bean;

/**
 * Weather (getWeather) of the city sent: weather ("晴"), temperature in ℃, wind direction ("东南风"),
 * wind force in grades (级) and humidity in percent.
 */
public class WindpowerBean {
    private String city;
    private String weather;
    private int temperature;
    private String windDirection;
    private int windPower;
    private int humidity;

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public int getWindPower() {
        return windPower;
    }

    public int getHumidity() {
        return humidity;
    }
}
