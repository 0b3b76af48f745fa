/*
 * Wraps the category DAO and keeps process-wide caches in the companion object, so other code can
 * look categories and icons up without a database call. Creating a repository reloads the map from
 * image entry names to drawable ids. It then loads every category off the main thread and, back on
 * the main thread, rebuilds the map from category id to icon. cachedCategories is refreshed by
 * loadCategories and by the observer that observeCategories attaches. imageResIds must be filled
 * before buildCategoryIconIds runs, because icons are looked up by each category's image name.
 */
package com.welrarix.fino.data.category

import android.content.Context
import android.content.res.TypedArray
import androidx.collection.LongSparseArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.welrarix.fino.R
import com.welrarix.fino.dashboard.model.ItemCategory
import com.welrarix.fino.data.FinoDatabase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CategoryRepository(private val context: Context) {

    private val categoryDao: CategoryDao = FinoDatabase.getInstance(context).categoryDao()

    init {
        imageResIds = loadImageResIds()
        // getAllAsync runs loadCategories on GlobalScope's default dispatcher, so this also
        // refreshes cachedCategories; only the awaiting and the icon map update happen on the main
        // thread.
        GlobalScope.launch(Dispatchers.Main) {
            categoryIconIds = buildCategoryIconIds(getAllAsync().await())
        }
    }

    fun insertCategory(category: Category): Long {
        return categoryDao.insert(category)
    }

    fun createCategory(name: String, image: String): Long {
        // pos is the row count before the insert, so a new category goes last: with 3 existing
        // rows (pos 0..2) it gets pos 3.
        return categoryDao.insert(Category(name = name, image = image, pos = categoryDao.count()))
    }

    fun observeCategories(owner: LifecycleOwner): LiveData<List<Category>> {
        val lvData = categoryDao.observeAll()
        // The shared observer copies every emission into cachedCategories for as long as owner's
        // lifecycle keeps it active.
        lvData.observe(owner, CategoryListObserver)
        return lvData
    }

    fun insertCategories(categories: List<Category>): List<Long> {
        return categoryDao.insertAll(categories)
    }

    fun deleteAsync(id: Long): Deferred<Unit> = GlobalScope.async {
        categoryDao.deleteById(id)
    }

    fun deleteAllCategories() = categoryDao.deleteAll()

    fun getCategory(id: Long) = categoryDao.findById(id)

    fun loadCategories(): List<Category> {
        cachedCategories = categoryDao.getAll()
        return cachedCategories
    }

    fun updatePositions(itemCategories: List<ItemCategory>) {
        val categories = mutableListOf<Category>()
        // The list order becomes pos, and the index still advances past ids that findById cannot
        // find, so a missing second item leaves positions 0 and 2.
        itemCategories.forEachIndexed { index, itemCategory ->
            categoryDao.findById(itemCategory.categoryId)?.let {
                it.pos = index
                categories.add(it)
            }
        }
        categoryDao.insertAll(categories)
    }

    fun createAsync(name: String, image: String) = GlobalScope.async {
        createCategory(name, image)
    }

    fun updateAsync(category: Category) = GlobalScope.async {
        insertCategory(category)
    }

    fun getAllAsync(): Deferred<List<Category>> = GlobalScope.async {
        loadCategories()
    }

    fun getCategoryAsync(id: Long) = GlobalScope.async {
        getCategory(id)
    }

    fun updatePositionsAsync(itemCategories: List<ItemCategory>) = GlobalScope.async {
        updatePositions(itemCategories)
    }

    fun observeCategory(id: Long) = categoryDao.observeById(id)

    private object CategoryListObserver : Observer<List<Category>> {
        override fun onChanged(t: List<Category>?) {
            // A null emission is ignored and the previous cache is kept.
            t?.let { cachedCategories = t }
        }
    }

    // Maps each drawable entry name of R.array.category_imgs to its resource id
    fun loadImageResIds(): Map<String, Int> {
        val map: LinkedHashMap<String, Int> = LinkedHashMap()
        val ta: TypedArray = context.resources.obtainTypedArray(R.array.category_imgs)
        // An empty array gives an empty range and an empty map.
        for (i in 0..(ta.length() - 1))
            ta.getResourceId(i, R.drawable.ic_category_attach_money).let {
                // The key is the bare entry name, which is the form Category.image must take for
                // buildCategoryIconIds to find an icon.
                map[ta.resources.getResourceEntryName(it)] = it
            }
        // The TypedArray is recycled only after every id has been read from it.
        ta.recycle()
        return map
    }

    fun countCategories(): Int {
        return categoryDao.count()
    }

    companion object {
        /**
         * Shared by all repository instances; findCategory returns null until a load or an
         * observer emission fills it.
         */
        private var cachedCategories: List<Category> = mutableListOf()
        var imageResIds: Map<String, Int> = linkedMapOf()
            private set
        var categoryIconIds = LongSparseArray<Int?>()

        // Category id -> drawable resource id of the category's image
        fun buildCategoryIconIds(categories: List<Category>): LongSparseArray<Int?> {
            // Categories whose image has no entry in imageResIds are stored with a null icon.
            val sparse = LongSparseArray<Int?>()
            categories.forEach { category ->
                sparse.put(category.id, imageResIds[category.image])
            }
            categoryIconIds = sparse
            return sparse
        }

        fun findCategory(id: Long): Category? {
            // Linear scan of the last cached list, with no database access.
            return cachedCategories.find { it.id == id }
        }
    }
}
