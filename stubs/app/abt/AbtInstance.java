// Stands in for Firebase A/B Testing's FirebaseABTesting (not served): one origin's experiments.
package app.abt;

public class AbtInstance {
}
