/*
 * Tests city list and city config fetching against the AppTest server, and the config cache kept
 * in the app's private cityconfig.json. It also tests turning a location fix into a city name on a
 * LocationLoader. The cached config must survive failed fetches, and a cached file or reply that
 * is not a JSON object gives null.
 */
package com.selritia.emall.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Handler;

import com.selritia.emall.AppTest;
import com.selritia.emall.models.City;
import com.selritia.emall.models.CityConfig;
import com.selritia.emall.models.CityList;
import com.selritia.emall.models.LocationInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CityRemoteTest extends AppTest {

	@Test
	public void fetchesCitiesAndKeepsCityConfig() throws Exception {
		CityList cities = new CitiesFetcher().fetchCities();
		assertEquals(Arrays.asList("米兰", "罗马"), cities.getHotCities());
		City rome = (City) cities.getCities().get(1);
		assertEquals(Arrays.asList("rome", "罗马", "luoma"), Arrays.asList(rome.getCode(), rome.getName(), rome.getPinyin()));

		Context context = RuntimeEnvironment.getApplication();
		CityConfigFetcher fetcher = new CityConfigFetcher();
		// A successful fetch also stores the config, so loadFromLocal returns rome afterwards. An
		// unknown city code gives null.
		CityConfig config = fetcher.fetchCityConfig(context, "rome");
		assertEquals("罗马", config.getName());
		assertEquals("http://appconfig.example/common/nav/weather.html?woeid=721943", config.getWeatherUrl());
		assertEquals(Arrays.asList(2, 1, 2, 5, 4, 4), Arrays.asList(config.getTopAds().size(), config.getMiddleAds().size(),
				config.getGuides().size(), config.getCategories().size(), config.getTagFilters().size(), config.getHotSearches().size()));
		assertEquals("rome", fetcher.loadFromLocal(context).getCode());
		assertNull(fetcher.fetchCityConfig(context, "paris"));
	}

	@Test
	public void textBodyGivesNullAndKeepsTheCachedConfig() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CityConfigFetcher fetcher = new CityConfigFetcher();
		fetcher.fetchCityConfig(context, "rome");
		// A local server that answers every path with 502 and plain text. Pointing emall.server at
		// it makes the next fetch return null, while the config cached earlier stays loadable. The
		// finally stops the server even if the assertion fails.
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		proxy.createContext("/", ex -> {
			ex.sendResponseHeaders(502, 11);
			ex.getResponseBody().write("Bad Gateway".getBytes("UTF-8"));
			ex.close();
		});
		proxy.start();
		System.setProperty("emall.server", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + proxy.getAddress().getPort());
		try {
			assertNull(fetcher.fetchCityConfig(context, "rome"));
		} finally {
			proxy.stop(0);
		}
		assertEquals("rome", fetcher.loadFromLocal(context).getCode());
	}

	@Test
	public void cachedArrayGivesNull() throws Exception {
		// Writes a JSON array where the cached object is expected; loadFromLocal must return null
		// for it.
		OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("cityconfig.json", Context.MODE_PRIVATE);
		out.write("[]".getBytes("UTF-8"));
		out.close();
		assertNull(new CityConfigFetcher().loadFromLocal(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void geocodesToNearestCity() throws Exception {
		final List<String> got = new ArrayList<String>();
		// ready from AppTest prepares the loader before use. Both fixes are then queued, and the
		// listener collects one result for each.
		LocationLoader loader = ready(new LocationLoader(new Handler()));
		loader.setListener(new LocationListener() {
			public void onCityResolved(String city) {
				got.add(city);
			}
		});
		// The first fix resolves to the expected city name. A NaN latitude resolves to null but is
		// still reported, so await sees two entries.
		for (double[] at : new double[][] {{41.9, 12.5}, {Double.NaN, 9.2}}) {
			LocationInfo info = new LocationInfo();
			info.setLatitude(at[0]);
			info.setLongitude(at[1]);
			loader.requestLocation(info);
		}
		await(size(got, 2));
		assertEquals(Arrays.asList("罗马", null), got);
		loader.quit();
	}
}
