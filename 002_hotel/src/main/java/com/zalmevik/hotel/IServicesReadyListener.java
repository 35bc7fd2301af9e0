package com.zalmevik.hotel;

/**
 * Told by HotelSystemManager once all seven TV service managers report their service available.
 */
public interface IServicesReadyListener {
    void allServicesReady();
}
