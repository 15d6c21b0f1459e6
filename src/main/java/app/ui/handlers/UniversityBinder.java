/*
 * Binds the university field of Register2Activity to a city center's universities and wires a
 * picker for them. The field text comes from the registered user's university. When one is set,
 * the matching university (or null if none matches) goes to FacultyBinder, so the faculty field
 * follows. UniversityClickListener and UniversityPickerCallback read its activity and
 * facultyBinder fields.
 */
package app.ui.handlers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.auth.ViewIds;
import app.model.CityCenter;
import app.model.University;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;
import ro.cydabex.student.views.CustomEditText;

public final class UniversityBinder extends Lambda implements Function1 {

    public final Register2Activity activity;
    public final FacultyBinder facultyBinder;

    public UniversityBinder(Register2Activity register2Activity, FacultyBinder facultyBinder) {
        super(1);
        this.activity = register2Activity;
        this.facultyBinder = facultyBinder;
    }

    public final void bindUniversities(CityCenter cityCenter) {
        List<University> universities = cityCenter != null ? cityCenter.universities : null;
        ArrayList displayUniversities = null;
        // Null and unnamed entries are dropped from the display names only; universities keeps
        // them.
        if (universities != null) {
            displayUniversities = new ArrayList();
            for (University university : universities) {
                String name = university != null ? university.name : null;
                if (name != null) {
                    displayUniversities.add(name);
                }
            }
        }

        ((CustomEditText) activity.findViewCached(ViewIds.universityEditText)).setText(Register2Activity.getUserRegister(activity).getUniversity());

        // Without a saved university the faculty field is not rebound here.
        if (Register2Activity.getUserRegister(activity).getUniversity() != null) {
            University currentUniversity = null;

            if (universities != null) {
                Iterator iterator = universities.iterator();
                // Finds the first university whose name equals the user's; with no match
                // currentUniversity stays null and FacultyBinder clears its field.
                while (true) {
                    if (!iterator.hasNext()) {
                        currentUniversity = null;
                        break;
                    }
                    Object next = iterator.next();
                    University university = (University) next;
                    if (Intrinsics.areEqual(university != null ? university.name : null, Register2Activity.getUserRegister(activity).getUniversity())) {
                        currentUniversity = (University) next;
                        break;
                    }
                }
            }
            facultyBinder.bindFaculties(currentUniversity);
        }

        CustomEditText universityEditText = (CustomEditText) activity.findViewCached(ViewIds.universityEditText);
        if (universityEditText != null) {
            // The listener keeps both the display names and the full list, since the callback
            // matches the picked text by name, not by index.
            universityEditText.setOnClickListener(new UniversityClickListener(this, displayUniversities, universities));
        }
    }

    @Override
    public Object invoke(Object p2) {
        bindUniversities((CityCenter) p2);
        return Unit.INSTANCE;
    }
}
