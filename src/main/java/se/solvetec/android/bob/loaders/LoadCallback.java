package se.solvetec.android.bob.loaders;

import java.util.List;

import se.solvetec.android.bob.models.DataBaseModel;

/**
 * Receives the models built from a load.
 */
public interface LoadCallback<T extends DataBaseModel> {
  /**
   * Return false to have the loader's abandon call made after the result is delivered.
   */
  boolean onResult(List<T> models, boolean isReset);
}
