/*
 * Declares the contract between a map search screen and its presenter: MapPresenter takes keyword,
 * POI and nearby search requests, and MapShowView receives tip lists or a PoiResult, each paired
 * with an int category, on success or failure.
 */
package com.cymero.cloudjw.presenter.contract;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.cymero.cloudjw.base.BasePresenter;
import com.cymero.cloudjw.base.BaseView;

import java.util.List;

public interface MapContract {

    /**
     * 搜素界面
     */
    interface MapShowView extends BaseView {
        /**
         * 搜索成功
         */
        void searchSuccess(List<Tip> key, int category);

        /**
         * 搜索失败
         */
        void searchFail(List<Tip> key, int category);

        /**
         * 具体poi搜索成功回调
         */
        void loadPOIDataSuccess(PoiResult poiResult, int category);

        /**
         * 具体poi搜索失败回调
         */
        void loadPOIDataFail(PoiResult poiResult, int category);
    }

    /**
     * searchLocation, searchPoi and searchMore take a keyword and a city, while searchPoiScope
     * takes a coordinate and a category instead of text.
     */
    interface MapPresenter extends BasePresenter {
        /**
         * 搜索附近
         * @param city  当前城市
         */
        void searchLocation(String key, String city);

        /**
         * 搜索poi
         */
        void searchPoi(String key, String city);

        /**
         * 搜索更多
         */
        void searchMore(String key, String city);

        /**
         * 搜索周边
         */
        void searchPoiScope(LatLonPoint latLonPoint, int category);
    }

}
