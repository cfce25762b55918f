/*
 * Keeps one shared table of named timestamps, each tagged with the simple name of the class that
 * recorded it. The addMetric overloads all end in the three-argument form, which fills in the
 * current time and this class when they are omitted. The getters read single entries, printMetric
 * logs the gap between two keys, and printMetrics logs some system properties followed by every
 * entry as quoted comma-separated rows.
 */
package com.ti.et.phoenix.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Logger;

/**
 * Simple utility used to capture and use application metrics, logging
 * timestamps recorded under named keys.
 *
 */
public final class MetricsUtil {

    private static final Logger LOG = Logger.getLogger(MetricsUtil.class.getName());
    /**
     * Insertion-ordered, so entries print in the order keys were first added. Adding an existing
     * key replaces its entry but keeps its original position.
     */
    private Map<String, Entry<String, Long>> metrics = new LinkedHashMap<String, Entry<String, Long>>();

    /**
     * Private, so INSTANCE is the only object.
     */
    private MetricsUtil() {
    }

    public void addMetric(final String key) {
        addMetric(key, System.currentTimeMillis());
    }

    public void addMetric(final Class<?> clazz, final String key) {
        addMetric(clazz,key, System.currentTimeMillis());
    }

    public void addMetric(final String key, final long timestamp) {
        // The caller is recorded as MetricsUtil, since the class defaults to this.getClass().
        addMetric(this.getClass(),key, timestamp);
    }

    public void addMetric(final Class<?> clazz, final String key, final long timestamp) {
        Class<?> cls = this.getClass();
        if (clazz != null) {
            cls = clazz;
        }
        // A one-entry HashMap is built only to obtain a Map.Entry that pairs the class name with
        // the timestamp.
        final Map<String, Long> value = new HashMap<String, Long>();
        value.put(cls.getSimpleName(), timestamp);
        final Entry<String, Long> myEntrySet = value.entrySet().iterator().next();
        this.metrics.put(key, myEntrySet);
    }


    public Entry<String, Long> getMetric(final String key) {
        return this.metrics.get(key);
    }

    public long getTimeFromMetric(final String key) {
        final Entry<String, Long> entry = this.metrics.get(key);
        if(entry == null){
            // -1 marks a missing key.
            return -1;
        }else{
            return entry.getValue();
        }
    }

    public void printMetric(final String fromKey, final String toKey) {
        final Entry<String, Long> fromEntry = this.metrics.get(fromKey);
        final Entry<String, Long> toEntry = this.metrics.get(toKey);
        final StringBuffer buffer = new StringBuffer();
        buffer.append("PRINT METRIC: From (").append(fromKey).append(") to (");
        buffer.append(toKey).append("): ");
        long delta = 0;
        // A missing key on either side leaves delta at 0. With from at 1000 and to at 1250, the
        // log ends in 250 (ms).
        if (fromEntry != null && toEntry != null) {
            delta = toEntry.getValue() - fromEntry.getValue();
        }
        buffer.append(delta).append(" (ms)");
        LOG.info(buffer.toString());
    }

    public void printMetrics() {

        LOG.info(
        		"System info:\n"  +
			"os.name: "           + System.getProperty("os.name") +
			"\nos.arch: "         + System.getProperty("os.arch") +
			"\nos.arch.data.model: "   + System.getProperty("os.arch.data.model") +
			"\nbrowser: "        + System.getProperty("browser") +
			"\nbrowser.version: "+ System.getProperty("browser.version") +
			"\nos.name: "        + System.getProperty("os.name") +
			"\nos.name: "        + System.getProperty("os.name")

            );

        final StringBuffer buffer = new StringBuffer();
        buffer.append("Metrics CVS format:\n").append("\"Metric Key\",\"Caller\",\"Metric Timestamp\"\n");

        final Iterator<Entry<String, Map.Entry<String, Long>>> iterator = this.metrics.entrySet().iterator();
        while (iterator.hasNext()) {
            final Entry<String, Entry<String, Long>> entry = iterator.next();

            buffer.append("\"").append(entry.getKey()).append("\"");
            final Entry<String, Long> eSet = entry.getValue();
            if (eSet != null) {
                buffer.append(",\"").append(eSet.getKey()).append("\",\"");
                buffer.append(eSet.getValue()).append("\"\n");
            }
        }

        LOG.info(buffer.toString());
    }



    /**
     * Get the system-wide MetricsUtil instance for application to application metric functions.
     * @return
     */
    public static MetricsUtil getInstance() {
        // INSTANCE is created eagerly when the class loads, so every caller shares the same map.
        return INSTANCE;
    }
    private final static MetricsUtil INSTANCE = new MetricsUtil();

    @Override
    public String toString() {
        // The map's own toString lists each key with its class name and timestamp.
        return "MetricsUtil: " + this.metrics;
    }
}
