package com.quadalin.esi.api.info;

import com.quadalin.esi.helper.annotation.Since;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public interface CategoryInfo {

    /**
     * @return category id
     */
    UUID getID();

    /**
     * @return category name.
     */
    String getName();

    /**
     * @return category description.
     */
    String getDescription();

    /**
     * @return ids of resource which belong to this category.
     */
    List<UUID> getResourceIDs();

    /**
     * Get the modification date of the category. It is the date when the category was modified the
     * latest.
     *
     * @return modified date.
     */
    @Since("19.0.3")
    Date getModifiedDate();

    /**
     * Get the created date of the category
     *
     * @return created date.
     */
    @Since("19.0.3")
    Date getCreatedDate();

}
