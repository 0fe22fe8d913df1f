/*
 * Holds one forecast point's time, intensity and probability, set by the package-private
 * constructor and read through package-private getters, so only app.rain code creates or reads
 * them.
 */
package app.rain;

/**
 * One forecast point: its time in millis, precipitation intensity and probability (0 to 1).
 */
public class DataPoint {

    private long time;
    private double intensity;
    private double probability;

    DataPoint(long time, double intensity, double probability) {
        this.time = time;
        this.intensity = intensity;
        this.probability = probability;
    }

    long getTime() {
        return time;
    }

    double getIntensity() {
        return intensity;
    }

    double getProbability() {
        return probability;
    }
}
