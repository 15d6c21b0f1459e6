/*
 * Orders brand categories by name ascending; a null name sorts first.
 */
package app.student.viewmodel

import app.model.BrandCategory

class BrandCategoryComparator : Comparator<BrandCategory> {
  override fun compare(bcat1: BrandCategory, bcat2: BrandCategory) =
    compareValues(bcat1.name, bcat2.name)
}
