/*
 * Declares the read, write and observe operations on stored CategoryFilter rows.
 * RoomCategoryFilterDao implements them against the categoryFilters table.
 */
package com.welrarix.fino.data.categoryfilter;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface CategoryFilterDao {

  /**
   * In RoomCategoryFilterDao this matches on categoryId. So does getByCategoryId,
   * which only reads rows.
   */
  LiveData<List<CategoryFilter>> findById(long id);

  /**
   * In RoomCategoryFilterDao this returns the rowid written, which is a new id when the filter's
   * id is 0.
   */
  long insert(CategoryFilter categoryFilter);

  void insertAll(List<CategoryFilter> categoryFilters);

  void update(CategoryFilter categoryFilter);

  void delete(CategoryFilter categoryFilter);

  void deleteAll(List<CategoryFilter> categoryFilters);

  void deleteAll();

  List<CategoryFilter> getByCategoryId(long id);


  List<CategoryFilter> getAll();


  /**
   * In RoomCategoryFilterDao, s is bound unchanged as a LIKE pattern. It matches part of a text
   * only if the caller adds % wildcards, and a null s matches no rows.
   */
  LiveData<List<CategoryFilter>> observeByCategoryAndText(long categoryId, String s);
}
