// Stand-in for Ponder's scene registration helper.
package net.createmod.ponder.api.registration;

public interface PonderSceneRegistrationHelper<T> {
    @SuppressWarnings("unchecked")
    MultiSceneBuilder forComponents(T... components);
}
