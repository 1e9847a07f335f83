package com.jaldatix.shalom.model;

/**
 * Gson model for one e-learning item of a category (lms_list): the same keys as a study material
 * item, with the file found under <base_url>/uploads/learning_managment/.
 */
public class ELeaningByCategoryModel extends CourseModel {
}
