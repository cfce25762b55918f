/*
 * Wraps a roster Person as a Participant and keeps every constructed instance in a static registry
 * that findPersonParticipant searches by display ID. The display ID is the person's user name, or
 * an empty string when the person, its user info or the name is missing. equals and hashCode both
 * use the display ID, while compareTo orders by the formatted displayable name, ignoring case.
 * getTeacher builds the teacher participant from the roster on first use, and clearParticipants
 * resets both the teacher and the registry.
 */
package com.ti.et.assessment;

import com.ti.eps.nav.host.actionSupport.NameFormatManager;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Roster;
import com.ti.eps.nav.host.model.roster.Teacher;
import com.ti.eps.nav.host.model.roster.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonParticipant implements Participant
{
    private static PersonParticipant teacher = null;
    private Person person;
    /**
     * Filled only by the constructor and never deduplicated; emptied only by clearParticipants.
     */
    private static List<PersonParticipant> participants = new ArrayList<PersonParticipant>();
    
    public PersonParticipant(Person person)
    {
        this.person = person;
        // Building two participants for the same person lists both, and findPersonParticipant
        // returns whichever was added first.
        participants.add(this);
    }
    
    public static PersonParticipant findPersonParticipant(String id)
    {
        for (PersonParticipant part : participants)
        {
            // Case-insensitive, unlike equals; a null id matches nothing, so the method returns
            // null.
            if (part.getDisplayID().equalsIgnoreCase(id))
            {
                return part;
            }
        }
        
        return null;
    }
    
    private String getUserName()
    {
        String uname = null;
        Person p = getPerson();
        if (null != p)
        {
            UserInfo ui = p.getUserInfo();
            if (null != ui)
            {
                uname = ui.getUserName();
            }
        }
        if (null == uname)
        {
            uname = "";
        }
        return uname;
    }
    
    public static void setTeacher(PersonParticipant t)
    {
        teacher = t;
    }

    public static PersonParticipant getTeacher()
    {
        if (teacher == null)
        {
            // The new participant also enters the registry through the constructor.
            setTeacher(new PersonParticipant(Roster.getInstance().getTeacher()));
        }
        return teacher;
    }
    
    public Person getPerson()
    {
        return person;
    }
    
    public String getName()
    {
        return person.getFirstName() + " " + person.getLastName();
    }

    public int getId()
    {
        return person.getUserID();
    }
    
    public String toString()
    {
        return getDisplayID();
    }

    public String getStudentID()
    {
        return person.getSchoolStudentID();
    }

    public String getDisplayID()
    {
        return getUserName();
    }
    
    public int compareTo(Object o)
    {
        if (o instanceof Participant)
        {
            Participant participant = (Participant)o;
            return this.getDisplayableName().compareToIgnoreCase(participant.getDisplayableName());
        }
        else
        {
            // Any object that is not a Participant is rejected with an unchecked exception rather
            // than ordered.
            throw new RuntimeException("Can only compare Participants to other Participants");
        }
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (o instanceof Participant)
        {
            return getDisplayID().equals(((Participant)o).getDisplayID());
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return getDisplayID().hashCode();
    }
    
    public String getDisplayableName()
    {
        return person.getFormattedIdentifier(NameFormatManager.getCurrenNameFormat().getFormatType());
    }
    
    public boolean isTeacher()
    {
        return person instanceof Teacher;
    }
    
    public void setPerson(Person person)
    {
        this.person = person;
    }

    public static void clearParticipants()
    {
        teacher = null;
        // The teacher is reset too, so the next getTeacher call rebuilds it from the roster.
        participants.clear();
    }
}
